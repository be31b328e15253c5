package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.RNABlastParameterList;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * The Class RNABlastSearchDlg.
 */
public class RNABlastSearchDlg extends BlastSearchDlg {
    
    /**
     * Instantiates a new RNA blast search dlg.
     * 
     * @param topFrame the top frame
     * @param helpFileName the help file name
     * @param advanceHelpPage the advance help page
     * @param searchType the search type
     * @param queryType the query type
     * @param modalDlg the modal dlg
     */
    public RNABlastSearchDlg (TopFrame topFrame, String helpFileName , String advanceHelpPage , String searchType ,
                              String queryType, boolean modalDlg) {
        super( topFrame, helpFileName, advanceHelpPage, searchType, queryType, modalDlg );
    }
    
    /**
     * Loads the RNA parameter list from the advanced parameter file, with a fresh list as the
     * fallback when reading fails.
     */
    protected void readBlastParam() {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream( new FileInputStream( System.getProperty( "user.dir" ) +
                    System.getProperty( "file.separator" ) +
                    FileBundle.getValue( "DATA_FILES_FOLDER" )
                    + System.getProperty( "file.separator" ) +
                                                              FileBundle.getValue( "ADV_BLAST_PARAM" ) ) );
            // Assign saved value to blastParameterList
            itsBlastParameterList = ( RNABlastParameterList ) ois.readObject();
            itsBlastParam = itsBlastParameterList.getParameter();
            ois.close(); // Close ois stream
        } catch ( Exception e ) {
        }
        if ( itsBlastParameterList == null ) {
            itsBlastParameterList = new RNABlastParameterList();
            itsBlastParam = itsBlastParameterList.getParameter();
        }
        // Any saved advanced command is cleared every time the parameters are loaded.
        itsBlastParam.setAdvCmd( "" );
    }
    
    protected void notifyObservers() {
    }
    
    /**
     * Only search type 3 opens the RNA eukaryote genome dialog; every other type uses the base
     * behaviour.
     */
    protected void showGenomeDlg() {
        int searchType = itsBlastParam.getSearchType();
        switch ( searchType ) {
        case 3:
            // A result of 0 from showDlg means the choice was accepted, and only then is the
            // genome field updated.
            if ( ( new RNAEukGenomeDlg( itsParentFrame, itsBlastParameterList ).showDlg() ) == 0 ) {
                setPropertiesOfSearchType( 3, 3 );
                itsGenomeTxtFld.setText( itsBlastParam.getGenome() );
            }
            break;
        default:
            super.showGenomeDlg();
            return;
        }
    }
}
