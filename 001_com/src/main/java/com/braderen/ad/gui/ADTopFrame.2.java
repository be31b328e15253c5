package com.braderen.ad.gui;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.FindSequenceDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This Frame acts as the Main frame for the application. Also
 * this frame acts as the controller which will be perfom the respective
 * actions against an event occurred
 *
 */

public class ADTopFrame extends TopFrame {

	protected Action itsOverLookSnpAction;
	protected Action itsLoadMaskedSeqAction;
	protected Action itsCrossHomologyAction;	
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsBlastDetailSequence;
	protected  Action itsBlastDetailPrimer;
	protected  Action itsBlastDetailAmplicon;
	protected  Action itsBlastDetailProbe;
	private Action itsPrimerExportAction;
	private Action itsProbeSearchAction;
	private Action itsCopyProbe;
	private Action itsAllProbesAction;
	private Action itsProbeStructAction;
	private Action itsProbeExportAction;
	private Action itsExportProjectBlastXMLAction;
	private Action itsProjectBlastDetailAction;
	private Action itsExportSeqBlastXMLAction;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;
	private Action itsRepeatMaskAction;
	private Action itsGenomeProbeSearchAction;
	private Action itsGenomePrimerSearchAction;
	private Action itsTilingProbeSearchAction;
	private  Action itsReseqProbeSearchAction;
	private Action itsViewCrossHybridizationAction;
	private Action itsProjectBlastAction;
	private Action itsSaveAsPrjAction;
	private Action itsFragmentTilingAction;
	private Action itsFragmentGenomeAction;
	private Action itsStandardAction;
	private Action itsTilingAction;
	private Action itsGenomeAction;
	private Action itsResequencingAction;
	private Action itsSaveSeqAction;
	private PDefaultTableModel itsTilingResultsRowHeaderModel;
	private PDefaultTableModel itsReseqResultsRowHeaderModel;
	public PDefaultTableModel getReseqTblRowHeaderModel(){
		return itsReseqResultsRowHeaderModel;
	}
	
	public PDefaultTableModel getTilingTblRowHeaderModel(){
		return itsTilingResultsRowHeaderModel;
	}
	
/**
 * Runs after the superclass has created its actions. This lets it replace the inherited find,
 * delete, select all, advanced BLAST and BLAST result actions with this frame's own closures.
 */
protected void instantiateActionObjects() {
		
		super.instantiateActionObjects();
		
		// The returned separator is discarded, so this call has no effect on the actions built
		// below.
		System.getProperty("file.separator");
		
		ImageIcon tempIcon =new ImageIcon(itsImageLoader.getResource("images/PrimerEx.gif"));
		itsPrimerExportAction = new ADTopFrameClosure(this, ADMenuBundle.getValue("EXPORT_PRIMER"), tempIcon);
		itsSaveAsPrjAction = new ADTopFrameClosure2(this, ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));

		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Maske-Seq.gif"));
		itsLoadMaskedSeqAction = new ADTopFrameClosure3(this, MenuBundle.getValue("FILE_LOADSEQUENCE_LOCALDISK"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Tiling-primer-redesign.gif"));
		itsFragmentTilingAction = new ADTopFrameClosure4(this, ADMenuBundle.getValue("TILING_FRAGMENT_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Whole-Genome-Probe-Redesign.gif"));
		itsFragmentGenomeAction = new ADTopFrameClosure5(this, ADMenuBundle.getValue("GENOME_FRAGMENT_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Probe.gif"));
		itsProbeSearchAction = new ADTopFrameClosure6(this, ADMenuBundle.getValue("PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/ReSequencingProbeSearch.gif"));
		itsReseqProbeSearchAction = new ADTopFrameClosure7(this, ADMenuBundle.getValue("RESEQ_PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/CrossHybridization.gif"));
		itsViewCrossHybridizationAction = new ADTopFrameClosure8(this, ADMenuBundle.getValue("CROSS_HYBRID"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/ProbeEx.gif"));
		itsProbeExportAction = new ADTopFrameClosure9(this, ADMenuBundle.getValue("EXPORT_PROBE"), tempIcon);
		
		itsExportProjectBlastXMLAction = new ADTopFrameClosure10(this, ADMenuBundle.getValue("EXPORT_PROJECT_BLAST_XML"),
										new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsProjectBlastDetailAction = new ADTopFrameClosure11(this, ADMenuBundle.getValue("PROJECT_BLAST_DETAIL"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsExportSeqBlastXMLAction = new ADTopFrameClosure12(this, ADMenuBundle.getValue("EXPORT_SEQ_BLAST_XML"));
		itsExportPPairBlastXMLAction = new ADTopFrameClosure13(this, ADMenuBundle.getValue("EXPORT_PPAIR_BLAST_XML"));
		
		itsExportAmpBlastXMLAction = new ADTopFrameClosure14(this, ADMenuBundle.getValue("EXPORT_AMPLICON_BLAST_XML"));
		
		itsExportProbeBlastXMLAction = new ADTopFrameClosure15(this, ADMenuBundle.getValue("EXPORT_PROBE_BLAST_XML"));
		
		// Overwrites the action built by ADTopFrameClosure11 above, so only this
		// ADTopFrameClosure16 instance is ever reachable through itsProjectBlastDetailAction. Keep
		// this in mind before changing either closure.
		itsProjectBlastDetailAction = new ADTopFrameClosure16(this, ADMenuBundle.getValue("PROJECT_BLAST_DETAIL"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsCopyProbe = new ADTopFrameClosure17(this, ADMenuBundle.getValue("COPY_PROBE"),
				new ImageIcon(""));
		
		itsProbeStructAction = new ADTopFrameClosure18(this, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"),
									new ImageIcon(""));
		
		itsAllProbesAction = new ADTopFrameClosure19(this, ADMenuBundle.getValue("ALL_PROBES_BTN"),
				new ImageIcon(""));
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new ADTopFrameClosure20(this, ADMenuBundle.getValue("BLAST_ADVANCEBLAST"), tempIcon);
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/SpecialBlast.gif"));
		itsProjectBlastAction = new ADTopFrameClosure21(this, ADMenuBundle.getValue("PROJECT_BLAST"), tempIcon);
		
		itsPPairBlastAction = new ADTopFrameClosure22(this, ADMenuBundle.getValue("PPAIRBLAST_SEARCH"),
									new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif")));
		
		itsAmpliconBlastAction = new ADTopFrameClosure23(this, ADMenuBundle.getValue("AMPLICON_BLAST"),
				new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif")));
		
		itsProbeBlastAction = new ADTopFrameClosure24(this, ADMenuBundle.getValue("PROBE_BLAST"),
				new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif")));
		
		itsCrossHomologyAction = new ADTopFrameClosure25(this, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"),
									new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif")));
		itsBlastDetailAmplicon = new ADTopFrameClosure26(this, ADMenuBundle.getValue("AMPLICON_BLAST_DETAIL"));
		itsBlastDetailPrimer = new ADTopFrameClosure27(this, ADMenuBundle.getValue("PRIMER_BLAST_DETAIL"));
		itsBlastDetailProbe = new ADTopFrameClosure28(this, ADMenuBundle.getValue("PROBE_BLAST_DETAIL"));
		itsBlastDetailSequence = new ADTopFrameClosure29(this, ADMenuBundle.getValue("SEQ_BLAST_DETAIL"));
		itsBlastResultAction = new ADTopFrameClosure30(this, ADMenuBundle.getValue("VIEW_BLASTRESULT"));

		// Built with an empty label, so any menu item or button made from this action shows no
		// text unless one is set later.
		itsOverLookSnpAction = new ADTopFrameClosure31(this, "");

		tempIcon =new ImageIcon(itsImageLoader.getResource("images/GenomeProbeSearch.gif"));
		itsGenomeProbeSearchAction = new ADTopFrameClosure32(this, ADMenuBundle.getValue("GENOME_PROBE_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/GenomePrimerSearch.gif"));
		itsGenomePrimerSearchAction = new ADTopFrameClosure33(this, ADMenuBundle.getValue("TILING_PRIMER_SEARCH"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Tiling-Probe-Search.gif"));
		itsTilingProbeSearchAction = new ADTopFrameClosure34(this, ADMenuBundle.getValue("TILING_PROBE_SEARCH"),tempIcon);

		itsSaveSeqAction = new ADTopFrameClosure35(this, ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION"),new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		
		itsStandardAction = new ADTopFrameClosure36(this, ADMenuBundle.getValue("STANDARD_MODE"), new ImageIcon(""));
		
		itsTilingAction = new ADTopFrameClosure37(this, ADMenuBundle.getValue("TILING_MODE"), new ImageIcon(""));
		
		itsGenomeAction = new ADTopFrameClosure38(this, ADMenuBundle.getValue("WHOLE_GENOME_MODE"), new ImageIcon(""));
		
		itsResequencingAction = new ADTopFrameClosure39(this, ADMenuBundle.getValue("RESEQUENCING_MODE"), new ImageIcon(""));
		
		itsRepeatMaskAction = new ADTopFrameClosure40(this, ADMenuBundle.getValue("ONLINE_REPEATMASKER"), new ImageIcon(""));
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("Find.gif"));
		// Unlike the other icons here, this one is looked up as "Find.gif" without the images/
		// prefix.
		itsFindAction = new ADTopFrameClosure41(this, MenuBundle.getValue("FIND_MENU_ITEM"), tempIcon);
		
		tempIcon =new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteSequenceAction = new ADTopFrameClosure42(this, MenuBundle.getValue("EDIT_DELETE"), tempIcon);
		itsSelectAllAction = new ADTopFrameClosure43(this, MenuBundle.getValue("EDIT_SELECTALL"), new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
	}

	/**
	 * Opens the find dialog and either selects the matching sequence row or reports that the
	 * sequence is disabled.
	 */
	protected void findSequence() {
	FindSequenceDlg dlg = new FindSequenceDlg(this, FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
	int found = -1;
	// Nothing happens when the dialog is cancelled or getRowToFind returns a negative value.
	if (dlg.showDlg() == JOptionPane.OK_OPTION) {
		found = dlg.getRowToFind();
		if (found > -1) {
			// The status column is read from the table model with the found index used as the
			// model row. The cast assumes that column holds an Integer.
			int status = ((Integer) itsSearchStatusTbl.getModel().getValueAt(found, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
			// status 1 marks a disabled sequence
			if(status == 1)
			{
				JOptionPane.showMessageDialog(this, ADMSGBundle.getValue("DISABLED_SEQ"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				// Selects only the found row, then scrolls it into view. A disabled row is
				// reported to the user and never selected.
				itsSearchStatusTbl.setRowSelectionInterval(found, found);
				scrollRectVisible();
			}			
		}
	}
}
	
	/**
	 * This method is responsible to create the menuitems under the File menu
	 *
	 */
   public void createFileMenu() {
		
		ImageIcon scaledIcon =new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		
		//New project
		PMenuItem mi = new PMenuItem(itsNewProjectAction);		
		setMenuItemProps(mi, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		mi.setText(ADMenuBundle.getValue("FILE_NEWPROJECT"));

		itsFileMenu.add(mi);
		
		//Open Menu
		PMenu wizardMenu = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		wizardMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		wizardMenu.setMnemonic(KeyEvent.VK_O);
		
		PMenuItem saveAsPrjItem = new PMenuItem(itsSaveAsPrjAction);
		saveAsPrjItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveAsPrjItem.setText(ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		saveAsPrjItem.setMnemonic(KeyEvent.VK_A);
		// Index 13 underlines the fourteenth character of the SAVE_PRJ_AS_ACTION text. If the
		// bundle text changes length or wording, this index must be checked again or the underline
		// will land on the wrong letter.
		saveAsPrjItem.setDisplayedMnemonicIndex(13);
		
		PMenuItem saveSeqItem = new PMenuItem(itsSaveSeqAction);				
		saveSeqItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveSeqItem.setText(ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION"));
	
		saveSeqItem.setMnemonic(KeyEvent.VK_Q);
		
		PMenuItem mi1 = null;
		PMenuItem mi2 = null;
				
		PMenu localSeqMenu = new PMenu();
		PMenu maskedSeqMenu = new PMenu();
		// Menu layout depends on the application mode. Modes 2, 7, 9 and 10 give the local
		// sequence submenu its label, and only modes 9 and 10 also get the masked sequence
		// submenu. In any other mode localSeqMenu is still added below, but without a label.
		if(itsApp.getAppMode() == 2)
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));
			
		}
		else if ((itsApp.getAppMode() == 9) ||  (itsApp.getAppMode() == 10))
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));

			maskedSeqMenu.setLabel(ADMenuBundle.getValue("FILE_LOADMASKEDSEQUENCE_MENU"));
			maskedSeqMenu.setMnemonic(KeyEvent.VK_M);
			maskedSeqMenu.setIcon(scaledIcon);
		}
		else if(itsApp.getAppMode() == 7)
		{
			localSeqMenu.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));
		}
		
		localSeqMenu.setMnemonic(KeyEvent.VK_S);
		localSeqMenu.setIcon(scaledIcon);	
		
		mi2 = new PMenuItem(itsLoadLocalSeqAction);		
		setMenuItemProps(mi2, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
			
		mi2 = new PMenuItem(itsLoadGBSeqAction);		
		setMenuItemProps(mi2, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
		
		mi2 = new PMenuItem(itsDBSnpAction);		
		setMenuItemProps(mi2, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		localSeqMenu.add(mi2);
				
		// The masked sequence item is filled in only in modes 9 and 10, which matches the check
		// further down that adds maskedSeqMenu to the Open menu. The two conditions must change
		// together.
		if ((itsApp.getAppMode() == 9) ||  (itsApp.getAppMode() == 10)) {
			mi1 = new PMenuItem(itsLoadMaskedSeqAction);			
			// This item and the local sequence item both use F as the mnemonic. They sit in
			// different submenus, so the two do not clash.
			setMenuItemProps(mi1, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			maskedSeqMenu.add(mi1);
		}
		
		
		mi = new PMenuItem(itsOpenProjectAction);		
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		
		wizardMenu.add(mi);
		wizardMenu.add(localSeqMenu);
		
		if ((itsApp.getAppMode() == 9) ||  (itsApp.getAppMode() == 10)) {
			wizardMenu.add(maskedSeqMenu);
		}
		itsFileMenu.add(wizardMenu);

		// The close project item gets a mnemonic and icon but no accelerator. It is added after
		// the two save items, so the order in the menu is save project, save sequence, then close.
		mi = new PMenuItem(itsCloseProjectAction);		
		
		mi.setMnemonic(KeyEvent.VK_C);
		mi.setIcon(new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif")));
		
		itsFileMenu.add(saveAsPrjItem);
		itsFileMenu.add(saveSeqItem);
		itsFileMenu.add(mi);
		itsFileMenu.addSeparator();

		PMenu resultsOutputMenu = new PMenu(ADMenuBundle
				.getValue("OPTION_OUTPUT_MENUITEM"));
		resultsOutputMenu.setMnemonic(KeyEvent.VK_E);
		resultsOutputMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));

		mi = new PMenuItem(itsPrimerExportAction);
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		resultsOutputMenu.add(mi);

		mi = new PMenuItem(itsProbeExportAction);
		setMenuItemProps(mi, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		resultsOutputMenu.add(mi);

		PMenu blastExportMenu = new PMenu(ADMenuBundle
				.getValue("EXPORT_BLASTXML_RESULT"));
		blastExportMenu.setMnemonic(KeyEvent.VK_B);
		blastExportMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		resultsOutputMenu.add(blastExportMenu);

		mi = new PMenuItem(itsExportSeqBlastXMLAction);
		setMenuItemProps(mi, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));  

		mi2 = new PMenuItem(itsExportPPairBlastXMLAction);
		setMenuItemProps(mi2, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_I,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		mi1 = new PMenuItem(itsExportAmpBlastXMLAction);
		setMenuItemProps(mi1, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		PMenuItem mi3 = new PMenuItem(itsExportProbeBlastXMLAction);
		setMenuItemProps(mi3, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_U,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));

		// Items are attached in the order sequence, primer pair, amplicon, probe, which is
		// independent of the order they were created above.
		blastExportMenu.add(mi);
		blastExportMenu.add(mi2);
		blastExportMenu.add(mi1);
		blastExportMenu.add(mi3);

		PMenuItem mi4 = new PMenuItem(itsExportProjectBlastXMLAction);
		setMenuItemProps(mi4, KeyEvent.VK_J, KeyStroke.getKeyStroke(KeyEvent.VK_J,
				InputEvent.CTRL_MASK
						| InputEvent.ALT_MASK));
		// The project BLAST XML export entry is offered only in mode 10. In the other modes mi4 is
		// built but never attached.
		if (itsApp.getAppMode() == 10)
			resultsOutputMenu.add(mi4);
		
		itsFileMenu.add(resultsOutputMenu);
		// Runs after resultsOutputMenu has been added, so the history entries are placed after
		// everything built here in the File menu.
		updateHistoryMenuItems();
   }
   
   /**
	 * This method is responsible to Create the Edit menu
	 *
	 */
   protected void createEditMenu(PMenu _edit)
   {
		ImageIcon scaledIcon ;
		
		/* Edit Menu */			
		scaledIcon =new ImageIcon(itsImageLoader.getResource("images/Copy.gif"));
		PMenu copyMenu = new PMenu(ADMenuBundle.getValue("EDIT_COPY"));
		copyMenu.setMnemonic(KeyEvent.VK_C);
		copyMenu.setIcon(scaledIcon);

		PMenuItem mi;

		mi = new PMenuItem(itsCopySense);	
		setMenuItemProps(mi, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_E, 
								InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);
		
		mi = new PMenuItem(itsCopyAntisense);
		setMenuItemProps(mi, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, 
									InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);							
		copyMenu.addSeparator();
		
		mi = new PMenuItem(itsCopyProbe);
		setMenuItemProps(mi, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_B, 
											InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		copyMenu.add(mi);		

		_edit.add(copyMenu);
		_edit.addSeparator();
		
		mi = new PMenuItem(itsSelectAllAction);
		// Ctrl+A selects all, while Ctrl+Shift+A copies the antisense strand. Only the Shift
		// modifier separates the two bindings.
		setMenuItemProps(mi, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		_edit.add(mi);			
		
		mi = new PMenuItem(itsDeleteSequenceAction);
		// Delete has no modifier, so the plain Delete key triggers removal of the selected
		// sequence.
		setMenuItemProps(mi, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		_edit.add(mi);
		
		mi = new PMenuItem(itsFindAction);
		setMenuItemProps(mi, KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		_edit.add(mi);					
   }

}
