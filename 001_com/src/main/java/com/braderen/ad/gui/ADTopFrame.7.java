package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.utility.PFileChooser;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

public class ADTopFrame extends TopFrame {

    protected ProbePanel itsProbePanel;

    private Action itsPrimerExportAction;
	private Action itsProbeSearchAction;
	private Action itsProbeExportAction;
	private Action itsExportSeqBlastXMLAction;

	private Action itsGenomeProbeSearchAction;

	private Action itsGenomePrimerSearchAction;

	private Action itsTilingProbeSearchAction;

	/** to identify tiling probe search results tab is shown or not */
	boolean isTilingProbeTabShown;

	boolean isResequencingTabShown;

	protected ADResequencingPanel itsReseqPanel;

	private Action itsSaveSeqAction;

	protected JTable itsReseqSearchResultsTbl;

	private ADTilingProbeResultPanel itsADTilingProbeResultPanel;

	protected Action itsOverLookSnpAction;
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;

	public void disableGenomeAction(){
//		 select seqno and mseqno for selected row in search status table
    	JTable itsSearchStatusTbl = this.itsSearchStatusTbl;

    	// In mode 10 with the resequencing results tab selected, the rows are read from the
    	// resequencing results table rather than the search status table.
    	if(itsApp.getAppMode()==10) {
    		if(itsSeqInfoTabPane.getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB) {
    			itsSearchStatusTbl=itsReseqSearchResultsTbl;
    		}
		}

    	int maxInd = itsSearchStatusTbl.getSelectionModel().getMaxSelectionIndex();
    	int minInd = itsSearchStatusTbl.getSelectionModel().getMinSelectionIndex();

    	// Scans the selection from its lowest to highest index, and that includes any unselected
    	// rows lying between two selected ones. An empty selection gives -1 for both ends, and the
    	// loop then runs once with row -1.
    	for(int i= minInd;i<=maxInd;i++) {
			PDefaultTableModel tblmdl = (PDefaultTableModel)itsSearchStatusTbl.getModel();
			// The table cells are parsed as integers through their string form. A cell whose text
			// is not an integer throws NumberFormatException.
			Integer sequenceNo = new Integer(tblmdl.getValueAt(i,GUIConstants.SEQNO_COLUMN_INDEX).toString());
			Integer masterSequenceNo = new Integer(tblmdl.getValueAt(i,GUIConstants.MSEQNO_COLUMN_INDEX).toString());

    		// A row whose sequence number differs from its master sequence number enables the
    		// sequence actions. A row whose numbers match disables them and stops the scan, so the
    		// state set by the first matching row is the one that lasts.
    		if(sequenceNo.intValue() != masterSequenceNo.intValue())
    		{
    			// This repeats the enclosing condition and is always true here, so this branch
    			// always disables the save action.
    			if(sequenceNo.intValue() != masterSequenceNo.intValue())
    			    itsSaveSeqAction.setEnabled(false);
    			else
    			    itsSaveSeqAction.setEnabled(true);

   				itsPrimerExportAction.setEnabled(true);
   				itsProbeSearchAction.setEnabled(true);

				itsAddSNPAction.setEnabled(true);
				itsDeleteSNPAction.setEnabled(true);
				itsOverLookSnpAction.setEnabled(true);
				itsBlastDetailAmplicon.setEnabled(true);
				itsBlastDetailPrimer.setEnabled(true);
				itsBlastDetailProbe.setEnabled(true);
				itsBlastDetailSequence.setEnabled(true);
				itsBlastResultAction.setEnabled(true);
				itsAdvanceBlastAction.setEnabled(true);

   				itsPPairBlastAction.setEnabled(true);
   				itsAmpliconBlastAction.setEnabled(true);
   				itsProbeBlastAction.setEnabled(true);
    			itsViewSeqAction.setEnabled(true);
    			
				itsPrimerExportAction.setEnabled(true);
				
				itsProbeExportAction.setEnabled(true);
    			
    		}
    		else
    		{
    			itsPrimerSearchAction.setEnabled(false);
    			itsProbeSearchAction.setEnabled(false);

				itsAddSNPAction.setEnabled(false);
				itsDeleteSNPAction.setEnabled(false);
				itsOverLookSnpAction.setEnabled(false);
				itsBlastDetailAmplicon.setEnabled(false);
				itsBlastDetailPrimer.setEnabled(false);
				itsBlastDetailProbe.setEnabled(false);
				itsBlastDetailSequence.setEnabled(false);
				itsBlastResultAction.setEnabled(false);
				itsAdvanceBlastAction.setEnabled(false);
				
				itsExportAmpBlastXMLAction.setEnabled(false);
				itsExportPPairBlastXMLAction.setEnabled(false);
				itsExportProbeBlastXMLAction.setEnabled(false);
				itsExportSeqBlastXMLAction.setEnabled(false);
				
				// Mode 10 re-enables primer search, probe export and advance blast after the block
				// above disabled them. The order matters, because putting this before the block
				// would leave them disabled.
				if(itsApp.getAppMode()==10)
				{
					itsPrimerSearchAction.setEnabled(true);
	   				itsProbeExportAction.setEnabled(true);
					itsAdvanceBlastAction.setEnabled(true);
				}
				else
				{
					// This else branch only runs when the mode is not 10, so only the mode 7 test
					// can be true here.
					if(itsApp.getAppMode()==7 || itsApp.getAppMode()==10)
						itsViewSeqAction.setEnabled(false);

					itsPPairBlastAction.setEnabled(false);
					itsAmpliconBlastAction.setEnabled(false);
					itsProbeBlastAction.setEnabled(false);
				}
				

				// Only the first row whose sequence number matches its master number is acted on.
				// Rows after it are not examined.
				break;
    		}
    	}
	}


	/**
	 * Disables the delete SNP action when the search status table is empty.
	 */
	public void disableSnp() {
		// Delete SNP is only ever disabled here. A non-empty table leaves its current state as it
		// is.
		if(itsSearchStatusTbl.getModel().getRowCount()<1){
		    itsDeleteSNPAction.setEnabled(false);
		}
		else
		    return;
	}

	/**
	 * Creates a bar, to pictorially separate button on
	 * the toolbar.
	 *
	 * @return Label
	 */
	protected JLabel makeSeparator() {
		JLabel separator =
			new JLabel(
				new ImageIcon(itsImageLoader.getResource("images/Separator.gif")));
		// Preferred, maximum and minimum sizes are all fixed at 5 by 20, so toolbar layouts
		// neither stretch nor shrink the separator.
		separator.setPreferredSize(
			new Dimension(5, 20));
		separator.setMaximumSize(
			new Dimension(5, 20));
		separator.setMinimumSize(
			new Dimension(5, 20));
		return separator;
	}

	/**
	 * Sets the properties of the button
	 * @param button Button to set properties to
	 * @param text For button
	 * @param mnemonic For button
	 * @param dimension Bound for button
	 */
	private void setButtonProperties(
		JButton button,
		String text,
		int mnemonic,
		Dimension dimension) {
		button.setText(text);
		button.setMnemonic(mnemonic);
		// The icon is cleared and the dimension argument is never applied, so the button shows its
		// text only.
		button.setIcon(null);		
		button.setDefaultCapable(false);
	}

	/**
	 * To show the about project dialog box.
	 */
	public void showAboutBox() {
		// The wait cursor is restored right after construction. If the AboutBox constructor
		// throws, the frame keeps the wait cursor.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		AboutBox dlg =
			new AboutBox(
				this,
				ADMenuBundle.getValue("ABOUT_LBL")
					+ PApplication.APP_NAME);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Creates file chooser based on the type and also initial path is passed
	 * @param type int
	 * @param initPath String
	 * @return PFileChooser object
	 */
	public PFileChooser createFileChooser(int type, String initPath) {
		PFileChooser lFileChooser = null;

		// create an object according to type
		File initFile = new File(initPath);
		lFileChooser = new PFileChooser(initFile);

		// set properties according to type
		switch (type) {
			// for loading sequence(s)
			case 1003:
			case 1005:

				lFileChooser.setMultiSelectionEnabled(true);

				// Types 1003 and 1005 share this setup for loading several sequence files at once
				// and differ only in the dialog title.
				if (type == 1003)
				{
					lFileChooser.setDialogTitle(MenuBundle.getValue("FILE_LOADSEQUENCE"));
				}
				else
				{
					lFileChooser.setDialogTitle(ADMenuBundle.getValue("FILE_LOADMASKEDSEQUENCE"));
				}

				// filter for html/htm file
				String[] lHTMLFilterStrings = { "htm", "html" };

				PCustomFileFilter lHTMLFilter =
					new PCustomFileFilter(
						lHTMLFilterStrings,
						MenuBundle.getValue("HTML_FILES"));
				PCustomFileFilter lGBFileFilter =
					new PCustomFileFilter(
						"gb",
						MenuBundle.getValue("GB_FILES"));
				PCustomFileFilter lTXTFileFilter =
					new PCustomFileFilter(
						"txt",
						MenuBundle.getValue("TXT_FILES"));

				// The default all-files filter is taken out and added back last, so the GenBank,
				// HTML and text filters come before it in the list.
				FileFilter lAllFilter = lFileChooser.getFileFilter();
				lFileChooser.removeChoosableFileFilter(lAllFilter);

				lFileChooser.addChoosableFileFilter(lGBFileFilter);
				lFileChooser.addChoosableFileFilter(lHTMLFilter);
				lFileChooser.addChoosableFileFilter(lTXTFileFilter);
				lFileChooser.addChoosableFileFilter(lAllFilter);

				break;
			case 1004 :
				lFileChooser.setDialogTitle(
					MenuBundle.getValue("OPEN_FILE_TITLE"));
				break;

			// for opening project
			case 1002 :

				// add cutom file filter
				lFileChooser.removeChoosableFileFilter(
					lFileChooser.getFileFilter());
				lFileChooser.setFileFilter(
					new ProjectFileFilter(
						PApplication.APP_NAME,
						PApplication.APP_EXTN));

				lFileChooser.setDialogTitle(
					MenuBundle.getValue("OPEN_PROJECT_TITLE"));
				break;

			// for creating New project
			case 1001 :

				// Only the new project case replaces the chooser built above with
				// ADTopFrameClosure44, using the same initial file.
				lFileChooser = new ADTopFrameClosure44(this,
					initFile);
				// remove the existing filter
				lFileChooser.removeChoosableFileFilter(
					lFileChooser.getFileFilter());

				// now add the Project FileFilters
				lFileChooser.setFileFilter(
					new ProjectFileFilter(
						PApplication.APP_NAME,
						PApplication.APP_EXTN));

				lFileChooser.setDialogTitle(
					MenuBundle.getValue("NEW_PROJECT_TITLE"));
				lFileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
				lFileChooser.setApproveButtonToolTipText(
					MenuBundle.getValue("FILE_CH_TOOLTIP"));

				break;
		}		
		// set desc properties
		lFileChooser.setHomeButtonIcon("images/ArrayFolder.gif");
		lFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		return lFileChooser;
	}

	/**
	 * @return the probe panel
	 */
	public ProbePanel getProbePanel() {
		return itsProbePanel;
	}
	
	
	/**
	 * Gets the table for given tab index
	 */
	public JTable getTable(int nTable) {
		JTable table = null;
		
		// Neither case assigns its result, and case 6 falls through into case 8. Every index ends
		// up using the superclass table.
		switch (nTable) {
		   case 6:
			   itsProbePanel.getTable();
			   
		   case 8:
			   itsSnpPanel.getTable();

			
	     }
		   table=super.getTable(nTable);
		return table;
	}

	public void showSeqDetails() {
//		 do nothing if there is no selected row
		if(!getSelectedSeqInfo().isEmpty()) {
			
			SelectedSeqInfo selectedSeqInfo;
			// getting first selected row
			selectedSeqInfo =
				(SelectedSeqInfo) getSelectedSeqInfo().get(0);
			boolean isMask = false;
			// Only modes 7 and 9 treat sequences as masked. Type 0 sequences are loaded explicitly
			// in those modes.
			if ((this.itsApp.getAppMode() == 7)
				|| (this.itsApp.getAppMode() == 9))
				isMask = true;								

				// load the sequence if its type requires it
				if (((ADSequenceModule) PApplication.itsSeqModule).getNSeqObjWithoutBases(
						selectedSeqInfo.getSeqNo()).getSeqType() == 0
						&& isMask) {
					itsSeqManager.load(selectedSeqInfo.getSeqNo());
				}
				// This takes the table's selected row, which is the first selected one, so it
				// lines up with the first entry of the selected sequence info only while both keep
				// the same order. The status cell must hold integer text.
				int row = itsSearchStatusTbl.getSelectedRow();
				int gnStatus= Integer.parseInt(itsSearchStatusTbl.getModel().getValueAt(row, GUIConstants.GNSTATUS_COLUMN_INDEX).toString());
				// A status of 1 records this sequence as the renderer's last opened one. Any other
				// status resets it to 0.
				if (gnStatus ==1) {
					
					ADMSeqCellRenderer.itsLastOpenedSeq = selectedSeqInfo.getSeqNo();
				}
				else
					ADMSeqCellRenderer.itsLastOpenedSeq = 0;
			
		}

	}

	public void showAppModeChanges() {
		ImageIcon snpIcon =
					new ImageIcon(
						itsImageLoader.getResource("images/Snp.gif"));
		switch (itsApp.getAppMode()) {
			case 2 :
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);
				setSelectedResultTab(GUIConstants.PRIMER_TAB);
				
				// Tab indices move down after a removal. Each removal is guarded by its shown flag
				// and the current tab count, so a tab that is missing is never removed by index.
				// The flags are then cleared so later mode changes stay consistent.
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
					if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
				    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				isTilingProbeTabShown = false;
				isResequencingTabShown = false;
				break;

			case 7 :
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);
				//removing resequencing and tiling probe search results tabs
				if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
				
				isTilingProbeTabShown = false;
				isResequencingTabShown = false;
				setSelectedResultTab(GUIConstants.PROBE_TAB);
				break;
			case 9: //tiling probe design mode
				itsTabbedPane.addTab(
					ADMenuBundle.getValue("SNP_TAB"),
					snpIcon,
					itsSnpPanel);	
				((ADProbePanel)itsProbePanel).showBasePosAndCenterBaseFields(false);
				//removing resequencing search results tab
				if(isResequencingTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.RESEQUENCING_RESULTS_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.RESEQUENCING_RESULTS_TAB);
				isTilingProbeTabShown = true;
				isResequencingTabShown = false;
				itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("TILING_PROB_SEARCH"),
												 itsADTilingProbeResultPanel);
				// The tiling tab is selected and then the primer tab is selected straight away, so
				// the primer tab is the one left showing.
				setSelectedResultTab(GUIConstants.TILING_PROBE_SEARCH_TAB);
				setSelectedResultTab(GUIConstants.PRIMER_TAB);
			    break;
			case 10: //resequencing mode
				
				setSelectedResultTab(GUIConstants.PROBE_TAB);
				// The SNP tab is removed only when there are at least three tabs. The other modes
				// add it on every call, so a mode 10 switch removes one copy at the SNP tab index.
				if(itsTabbedPane.getTabCount()>=3)
				    itsTabbedPane.removeTabAt(GUIConstants.SNP_TAB);
				if(isTilingProbeTabShown && itsSeqInfoTabPane.getTabCount()>GUIConstants.TILING_PROBE_SEARCH_TAB)
			    	itsSeqInfoTabPane.removeTabAt(GUIConstants.TILING_PROBE_SEARCH_TAB);
				itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("RESEQ_PROBE_SEARCH_STATUS_TAB"),
						 itsReseqPanel);
				isTilingProbeTabShown = false;
				isResequencingTabShown = true;
				break;
		}
		
		// Header properties are set, the base position and center base fields are hidden, and all
		// sequences are reloaded for every mode. The earlier sort order is then reapplied so the
		// reload does not reset the ordering the user chose.
		setHeaderProperties();		
		((ADProbePanel)itsProbePanel).showBasePosAndCenterBaseFields(false);
		itsSeqManager.load();
		// re-apply the previous sort order
		((PDefaultTableModel)itsSearchStatusTbl.getModel()).sortInPrevSortOrder();
	}
	

	/**
	 * Enable or disable search buttons according to selected rows
	 *
	 */
	private void disableGenomeSearchButtons() {
		// Genome primer, genome probe and tiling probe searches are enabled only when no more than
		// one row is selected.
		if(itsSearchStatusTbl.getSelectedRowCount() > 1){
			itsGenomePrimerSearchAction.setEnabled(false);
			itsGenomeProbeSearchAction.setEnabled(false);
			itsTilingProbeSearchAction.setEnabled(false);
		}
		else{
			itsGenomePrimerSearchAction.setEnabled(true);
			itsGenomeProbeSearchAction.setEnabled(true);
			itsTilingProbeSearchAction.setEnabled(true);			

		}

	}
}
