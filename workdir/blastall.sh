#!/bin/sh
# UserMacBlast/blastall (run.sh links it here): Debian's legacy blastall, a wrapper over BLAST+.
# Its HTML output (-T T) runs the hit list straight into the alignments; the old blastall closed
# the list with </PRE> first, and the program's parser (BlastResultParser) ends the list there.
blastall "$@" || exit $?
out=; html=
while [ $# -gt 1 ]; do
	case "$1" in
		-o) out=$2 ;;
		-T) [ "$2" = T ] && html=1 ;;
	esac
	shift
done
if [ -n "$html" ] && [ -f "$out" ]; then
	sed -i '0,/^><a name=/s//<\/PRE>\n<PRE>\n&/' "$out"
fi
