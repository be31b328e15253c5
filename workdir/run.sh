#!/bin/sh
# Starts the program in its working folder (this folder: Data/, Viewer/, Output/, the project
# folders and UserMacBlast/ are relative to it). Build first, from the repo root: mvn package
# Local BLAST runs UserMacBlast/blastall and UserMacBlast/formatdb with the old option set; they are
# linked to Debian's legacy BLAST commands (apt-get install ncbi-blast+ ncbi-blast+-legacy); blastall
# through blastall.sh, which gives its HTML output the old layout the program's parser reads.
cd "$(dirname "$0")" || exit 1
mkdir -p UserMacBlast Output
for tool in blastall formatdb; do
    if [ ! -e "UserMacBlast/$tool" ]; then
        if [ "$tool" = blastall ] && command -v blastall >/dev/null; then
            ln -s ../blastall.sh UserMacBlast/blastall
        elif command -v "$tool" >/dev/null; then
            ln -s "$(command -v "$tool")" "UserMacBlast/$tool"
        else
            echo "run.sh: $tool not found; local BLAST needs: apt-get install ncbi-blast+ ncbi-blast+-legacy" >&2
        fi
    fi
done
exec java -cp '../target/classes:../target/lib/*' control.ArrayDesignerApp "$@"
