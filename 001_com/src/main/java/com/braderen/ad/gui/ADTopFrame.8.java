package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ADTopFrame extends TopFrame {
    private Action itsRepeatMaskAction;
    //Status
    boolean isTilingProbeTabShown = false;
   
    boolean isResequencingTabShown = false;
    
    //Panel
    protected ADResequencingPanel itsReseqPanel;
    
    private Action itsStandardAction;
    private Action itsTilingAction;
    private Action itsGenomeAction;
    private Action itsResequencingAction;
    protected PRadioButtonMenuItem itsStandardModeRItem;
    protected PRadioButtonMenuItem itsTillingModeRItem;
    protected PRadioButtonMenuItem itsGenomeModeRItem;
    protected PRadioButtonMenuItem itsResequencingModeRItem;
    
    //New for resequencing
    protected JTable itsReseqSearchResultsTbl; 

    //New for tiling probe results
    protected JTable itsTilingSearchResultsTbl;
    
     //New for tiling probe results
    private ADTilingProbeResultPanel itsADTilingProbeResultPanel;
    
    /**
     * Returns one SelectedSeqInfo per selected row of whichever table is in view. Tab index 2
     * holds the tiling results in mode 9 and the resequencing results in mode 10. Every other mode
     * or tab reads the main search status table. If the chosen table has no rows, the list comes
     * back empty.
     */
    public List getSelectedSeqInfo() {
        List returnedValue = new ArrayList();

        //If Tiling probe search results is shown
        if ((itsApp.getAppMode() == 9) && (getSeqInfoTabPane().getSelectedIndex() == 2)) {
             int[] selectedRows = itsTilingSearchResultsTbl.getSelectedRows();
             TableModel tilingResultsTableModel =  itsTilingSearchResultsTbl.getModel();
             if (itsTilingSearchResultsTbl.getRowCount() > 0)
             {    
                for (int x = 0; x < selectedRows.length; x++)
                {
                     String key = (String) tilingResultsTableModel.getValueAt(selectedRows[x], GUIConstants.ACCNNO_COLUMN_INDEX);
                     Integer seqNo = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQNO_COLUMN_INDEX);
                     Integer length = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.LENGTH_COLUMN_INDEX);
                     Integer source = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SOURCE_COLUMN_INDEX);
                     Integer mSeqNo = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.MSEQNO_COLUMN_INDEX);
                     Integer startFrom = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.START_FROM_COLUMN_INDEX);
                     Integer seqMode = (Integer) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQMODE_COLUMN_INDEX);
                     String snpStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SNPSTATUS_COLUMN_INDEX);
                     String primerStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PRIMER_COLUMN_INDEX);
                     String probeStatus = (String) tilingResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PROBE_COLUMN_INDEX);  
                     CDSInfo cdsInfo = null;
                     // A range column index of -1 means the table has no range column, and cdsInfo
                     // is then left null.
                     if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
                         cdsInfo = (CDSInfo) tilingResultsTableModel.getValueAt(selectedRows[x],
                                 GUIConstants.RANGE_COLUMN_INDEX);
                      }

                     // The row index stored is the one returned by getSelectedRows.
                     returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(),
                     selectedRows[x], snpStatus, cdsInfo, mSeqNo.intValue(),
                     startFrom.intValue(), probeStatus, primerStatus));
                }
             }
        }
        
         else if ((itsApp.getAppMode() == 10) && (getSeqInfoTabPane().getSelectedIndex() == 2)) {
            int[] selectedRows = itsReseqSearchResultsTbl.getSelectedRows();
            TableModel reseqResultsTableModel =  itsReseqSearchResultsTbl.getModel();
            if (itsReseqSearchResultsTbl.getRowCount() > 0)
            {
                //Read the selected rows into the returned list
                for (int x = 0; x < selectedRows.length; x++)
                {
                     String key = (String) reseqResultsTableModel.getValueAt(selectedRows[x], GUIConstants.ACCNNO_COLUMN_INDEX);
                     Integer seqNo = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQNO_COLUMN_INDEX);
                     Integer length = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.LENGTH_COLUMN_INDEX);
                     Integer source = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SOURCE_COLUMN_INDEX);
                     Integer mSeqNo = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.MSEQNO_COLUMN_INDEX);
                     Integer startFrom = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.START_FROM_COLUMN_INDEX);
                     Integer seqMode = (Integer) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SEQMODE_COLUMN_INDEX);
                     String snpStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                             GUIConstants.SNPSTATUS_COLUMN_INDEX);
                     String primerStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PRIMER_COLUMN_INDEX);
                     String probeStatus = (String) reseqResultsTableModel.getValueAt(selectedRows[x],
                            GUIConstants.PROBE_COLUMN_INDEX);  
                     CDSInfo cdsInfo = null;
                     if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
                         cdsInfo = (CDSInfo) reseqResultsTableModel.getValueAt(selectedRows[x],
                                 GUIConstants.RANGE_COLUMN_INDEX);
                      }

                     returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(),
                     selectedRows[x], snpStatus, cdsInfo, mSeqNo.intValue(),
                     startFrom.intValue(), probeStatus, primerStatus));
                }
            }
            
        } else {
            ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
            TableModel tableModel = itsSearchStatusTbl.getModel();
            if (itsSearchStatusTbl.getRowCount() > 0) {
                int minRow = listSelectionModel.getMinSelectionIndex();
                int maxRow = listSelectionModel.getMaxSelectionIndex();
                String key;
                Integer seqNo;
                Integer length;
                Integer source;
                Integer mSeqNo;
                Integer startFrom;
                Integer seqMode;
                String snpStatus;
                CDSInfo cdsInfo;
                String primerStatus;
                String probeStatus;

                // Min and max only bound the selection, which may have gaps, so each row is
                // checked with isSelectedIndex. With nothing selected both are -1. The loop then
                // runs once for -1, isSelectedIndex is false, and nothing is added.
                for (int i = minRow; i <= maxRow; i++) {
                    if (listSelectionModel.isSelectedIndex(i)) {
                        key = (String) tableModel.getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                        seqNo = (Integer) tableModel.getValueAt(i, GUIConstants.SEQNO_COLUMN_INDEX);
                        length = (Integer) tableModel.getValueAt(i, GUIConstants.LENGTH_COLUMN_INDEX);
                        source = (Integer) tableModel.getValueAt(i, GUIConstants.SOURCE_COLUMN_INDEX);
                        mSeqNo = (Integer) tableModel.getValueAt(i, GUIConstants.MSEQNO_COLUMN_INDEX);
                        startFrom = (Integer) tableModel.getValueAt(i, GUIConstants.START_FROM_COLUMN_INDEX);
                        seqMode = (Integer) tableModel.getValueAt(i, GUIConstants.SEQMODE_COLUMN_INDEX);
                        snpStatus = (String) tableModel.getValueAt(i, GUIConstants.SNPSTATUS_COLUMN_INDEX);
                        primerStatus = (String) tableModel.getValueAt(i, GUIConstants.PRIMER_COLUMN_INDEX);
                        probeStatus = (String) tableModel.getValueAt(i, GUIConstants.PROBE_COLUMN_INDEX);

                        cdsInfo = null;

                        if (GUIConstants.RANGE_COLUMN_INDEX != -1) {

                            cdsInfo = (CDSInfo) tableModel.getValueAt(i, GUIConstants.RANGE_COLUMN_INDEX);
                        }

                        returnedValue.add(new SelectedSeqInfo(seqNo, key, source.intValue(), length.intValue(), i,
                                snpStatus, cdsInfo, mSeqNo.intValue(), startFrom.intValue(), probeStatus, primerStatus));
                    }
                }
            }
        }

        return returnedValue;
    }
    
     public HelpMenu createHelpMenu() {
        try{    
            URL tourImage = null;

            String tourImgName = ADFileBundle.getValue("LAUNCH_TOUR_IMAGE");           
            String itemName = "Online Tutorial...";

            // The tour page depends on the OS code. Codes 0 and 2 get the same page. Any other
            // code leaves the URL null, and the help menu is built without one.
            if (Application.OS_NAME == 1) {
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_mac.html");
            }
            else if(Application.OS_NAME == 0){
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_win.html");
            }
            else if(Application.OS_NAME == 2){
                tourImage = new URL("http://www.vendor.example/dnamicroarray/tourad/tourad_win.html");            
            }

            HelpMenu returnedMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true, tourImage,
                    tourImgName, true, itemName);
            return returnedMenu;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;

    }
    
      /**
    * Get the selected Frag Info in the table...
    *@return List
    */
    public List getSelectedFragInfo() {
        ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
        TableModel tableModel = itsSearchStatusTbl.getModel();
        List fragInfo = new ArrayList();
        String accNo;
        Integer seqNo;
        Integer length;
        Integer source;
        Integer mSeqNo;
        Integer startFrom;
        Integer seqMode;
        String snpStatus;
        String primerStatus;
        String probeStatus;

        if (itsSearchStatusTbl.getRowCount() > 0) {
            int minIndex = listSelectionModel.getMinSelectionIndex();
            seqNo = (Integer) tableModel.getValueAt(minIndex, GUIConstants.SEQNO_COLUMN_INDEX);
            int colIndex = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getRowComparator().getNewColIndex();
            int lastColIndex = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getLastSortedColIndex();

            String order = "ASC";

            //sort based on the column:sequence
            if ((colIndex != lastColIndex) && (colIndex != GUIConstants.SEQNO_COLUMN_INDEX)) {
                order = "DESC";
            } else {
                order = "ASC";
            }

            //Make the column index correct for the all sequences...
            if (colIndex == GUIConstants.ACCNNO_COLUMN_INDEX) {
                colIndex = GUIConstants.SEQNO_COLUMN_INDEX;
            }

            // The zero-based table column goes to the fragment query as one-based, so column 2 is
            // sent as 3. The fragments come from the sequence in the lowest selected row only.
            List nSeqFragmentList = (ArrayList) PApplication.itsSeqModule.getNSeqFragList(seqNo, itsApp.getAppMode(),
                    colIndex + 1, order);

            for (int i = 0; i < nSeqFragmentList.size(); i++) {
                NSequence tempSeq = (NSequence) nSeqFragmentList.get(i);
                accNo = tempSeq.getAccNo();
                seqNo = new Integer(tempSeq.getSeqNo());
                length = new Integer(tempSeq.getLength());
                source = new Integer(tempSeq.getSource());
                mSeqNo = new Integer(tempSeq.getMSeqNo());
                startFrom = new Integer(tempSeq.getStartFrom());
                seqMode = new Integer(tempSeq.getSeqMode());
                snpStatus = tempSeq.getSnpStatus();
                primerStatus = tempSeq.getPrimerStatus();
                probeStatus = tempSeq.getProbeStatus();

                // Fragments have no table row of their own, so the row index is 0 and the CDS
                // range is null.
                fragInfo.add(new SelectedSeqInfo(seqNo, accNo, source.intValue(), length.intValue(), 0, snpStatus,
                        null, mSeqNo.intValue(), startFrom.intValue(), probeStatus, primerStatus));
            }
        }

        return fragInfo;
    }
    
     public ListSelectionModel getListSelectionModel() {
        // A new selection model is made on each call, bound to the sequence manager's current
        // model.
        ListSelectionModel model = new ADListSelectionModel(this, itsSeqManager.getModel());

        return model;
    }
     
    private void updateMenuBar() {
        // The menu bar is replaced and installed before the menus are built, because
        // createModeMenu reads it at the end.
        itsMenuBar = new JMenuBar();
        setJMenuBar(itsMenuBar);
        //only create the top menus
        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu itsViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu itsToolMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
        HelpMenu itsHelpMenu = createHelpMenu();

        // Keeps the menu bar from ever getting a null help menu.
        if (itsHelpMenu == null) {
            itsHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
        }

        //Set mnemonics
        itsFileMenu.setMnemonic(KeyEvent.VK_F);
        itsEditMenu.setMnemonic(KeyEvent.VK_E);
        itsViewMenu.setMnemonic(KeyEvent.VK_V);
        itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
        itsToolMenu.setMnemonic(KeyEvent.VK_T);
        itsOnlineMenu.setMnemonic(KeyEvent.VK_O);

        //create menus
        //File menu and menu items
        createFileMenu();

        //Edit
        createEditMenu(itsEditMenu);

        //View
        createViewMenu(itsViewMenu);

        //Analyze
        createAnalyzeMenu(itsAnalyzeMenu);

        //Tool
        createToolsMenu(itsToolMenu);

        //Online
        createOnlineMenu(itsOnlineMenu);

        //Help
        createHelp(itsHelpMenu);

        //set menu
        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(itsEditMenu);
        itsMenuBar.add(itsViewMenu);
        itsMenuBar.add(itsAnalyzeMenu);
        itsMenuBar.add(itsToolMenu);
        itsMenuBar.add(itsOnlineMenu);
        itsMenuBar.add(itsHelpMenu);

        
        // This must come last, once all seven menus are in the bar.
        createModeMenu();
    }

    private void updateModeToolbarAndPopup() {
        // The toolbar is cleared before it is rebuilt so buttons are not added twice. updateUI
        // then repaints it, and the mode selection is set again.
        itsToolBar.removeAll();
        createToolBar();
        itsToolBar.updateUI();
        setSelectedMode();

        // The popup is rebuilt last, after the toolbar and the mode selection.
        createSeqPopupMenu();
    }
    
     protected void createModeMenu() {
        PMenu itsModeShiftMenu = new PMenu(ADMenuBundle.getValue("MODE_SHIFT"));
        itsModeShiftMenu.setMnemonic(KeyEvent.VK_M);

        itsStandardModeRItem = new PRadioButtonMenuItem(itsStandardAction);
        itsTillingModeRItem = new PRadioButtonMenuItem(itsTilingAction);
        itsGenomeModeRItem = new PRadioButtonMenuItem(itsGenomeAction);
        itsResequencingModeRItem = new PRadioButtonMenuItem(itsResequencingAction);

        // W is used for the genome item because T is already taken by tiling.
        itsStandardModeRItem.setMnemonic(KeyEvent.VK_S);
        itsTillingModeRItem.setMnemonic(KeyEvent.VK_T);
        itsGenomeModeRItem.setMnemonic(KeyEvent.VK_W);
        itsResequencingModeRItem.setMnemonic(KeyEvent.VK_R);

        // The group keeps at most one mode item selected. A mode not listed in the switch leaves
        // all four unselected.
        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(itsStandardModeRItem);
        modeGroup.add(itsTillingModeRItem);
        modeGroup.add(itsGenomeModeRItem);
        modeGroup.add(itsResequencingModeRItem);

        // These cases tie the app mode numbers to the items: 2 standard, 9 tiling, 7 genome and 10
        // resequencing.
        switch (this.itsApp.getAppMode()) {
            case 2:
                itsStandardModeRItem.setSelected(true);
                break;

            case 9:
                itsTillingModeRItem.setSelected(true);
                break;

            case 7:
                itsGenomeModeRItem.setSelected(true);
                break;
                
            case 10:
                itsResequencingModeRItem.setSelected(true);
                break;
        }

        itsModeShiftMenu.add(itsStandardModeRItem);
        itsModeShiftMenu.add(itsTillingModeRItem);
        itsModeShiftMenu.add(itsGenomeModeRItem);
        //Resequencing mode
        itsModeShiftMenu.add(itsResequencingModeRItem);
       
        
        // Index 6 is the help menu only because updateMenuBar adds exactly seven menus with help
        // last. The mode menu is put in just before help, so this must run after those seven are
        // added, and changing that order moves the index.
        PMenu tempMenu = (PMenu) itsMenuBar.getMenu(6); //help menu
        itsMenuBar.remove(tempMenu);
        itsMenuBar.add(itsModeShiftMenu);
        itsMenuBar.add(tempMenu);
    }
     
     protected void createOnlineMenu(PMenu menu) {
          PMenuItem itsBatchEntrezMI = new PMenuItem(itsBatchEntrezAction);
          itsBatchEntrezMI.setMnemonic(KeyEvent.VK_E);
              menu.add(itsBatchEntrezMI);
               
          PMenuItem itsRepeatMI = new PMenuItem(itsRepeatMaskAction);
          itsRepeatMI.setMnemonic(KeyEvent.VK_R);
               menu.add(itsRepeatMI);

          PMenuItem itsInternetConnectionMI = new PMenuItem(itsInternetSettingAction);
          itsInternetConnectionMI.setMnemonic(KeyEvent.VK_I);
          menu.add(itsInternetConnectionMI);
      }
     
   public PApplication getApp() {
        return itsApp;
    }
   protected void createSeqViewLayout() {
        super.createSeqViewLayout();

        // Tabs are added after the ones from the superclass, so their indices follow on from
        // those.
        if (isResequencingTabShown) {
             itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("RESEQ_PROBE_SEARCH_STATUS_TAB"), itsReseqPanel);
        }

        if (isTilingProbeTabShown) {
             itsSeqInfoTabPane.addTab(ADMenuBundle.getValue("TILING_PROB_SEARCH"), itsADTilingProbeResultPanel);
        }
               
        // One popup is shared by the sequence view and both result panels. Both panels must exist
        // here, even when their tabs are not shown.
        JPopupMenu pop = itsSeqViewPanel.getPopupenu();
        itsReseqPanel.setPopupenu(pop); 
        itsADTilingProbeResultPanel.setPopupenu(pop);
   }
    
    public JTable getReseqResultsTable() {
         // Null until the resequencing panel has set it.
         return this.itsReseqSearchResultsTbl;
    }
        
    public JTable getTilingResultsTable() {
         // Null until the tiling panel has set it.
         return this.itsTilingSearchResultsTbl;
    }
    
   protected void setTableProperties() {
        super.setTableProperties();
    
        // Both result tables get the same listener as the main table. They must be built before
        // this runs.
        ListSelectionModel listSelectionModel = itsTilingSearchResultsTbl.getSelectionModel();
        listSelectionModel.addListSelectionListener(new TableSelectionListener());
        //For the Affy probe search...
        listSelectionModel = itsReseqSearchResultsTbl.getSelectionModel();
        listSelectionModel.addListSelectionListener(new TableSelectionListener());
    }
    
    /**
       * Set the header properties
       */
      public void setHeaderProperties() {
          SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsSearchStatusTbl.getModel()).getHeaderRenderer();
          
          // Mode 10 uses resequencing icons on the probe and SNP headers. All other modes use the
          // standard ones.
          if(this.itsApp.getAppMode() == 10) {
                headerRenderer.setImages(GUIConstants.PROBE_COLUMN_INDEX, "ResequencingProbeUp.gif",
                           "ResequencingProbeDown.gif", "ReSequencingProbeSearch.gif");
                headerRenderer.setImages(GUIConstants.SNPSTATUS_COLUMN_INDEX, "SpecialBlastUp.gif", "SpecialBlastDown.gif",
                         "SpecialBlast.gif");
          }
          else{ 
                headerRenderer.setImages(GUIConstants.PROBE_COLUMN_INDEX, "ProbeUp.gif", "ProbeDown.gif", "Probe.gif");

                headerRenderer.setImages(GUIConstants.SNPSTATUS_COLUMN_INDEX, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
          }
      }


    /**
       * Set selected rows
       *
       * @param rowIndice int[]
       */
      public void setSelectedRows(int[] rowIndice) {
          // Sets the selection on the table of the current tab. Several indices are added to the
          // existing selection one by one. A single index at or past the enabled row count is
          // moved back by one, so with 5 enabled rows, index 5 selects row 4. Nothing changes when
          // there are no enabled rows.
          int numberOfRows = 0;

          try {
              //If the selected tab is not the resequencing results tab
              if ( (itsSeqInfoTabPane.getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsSearchStatusTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsSearchStatusTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsSearchStatusTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              } 
              else if (this.itsApp.getAppMode() == 10 &&
                       (itsSeqInfoTabPane.getSelectedIndex() ==
                        GUIConstants.RESEQUENCING_RESULTS_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsReseqSearchResultsTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsReseqSearchResultsTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsReseqSearchResultsTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsReseqSearchResultsTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              } 
              else if ((this.itsApp.getAppMode() == 9) &&
                       (itsSeqInfoTabPane.getSelectedIndex() ==
                        GUIConstants.TILING_PROBE_SEARCH_TAB)) {
                  numberOfRows = ( (PDefaultTableModel) itsTilingSearchResultsTbl.getModel()).getEnabledRowCount();
    
                  if (numberOfRows > 0) {
                      if (rowIndice.length > 1) {
                          for (int i = 0; i < rowIndice.length; i++) {
                              itsTilingSearchResultsTbl.addRowSelectionInterval(rowIndice[i], rowIndice[i]);
                          }
                      } else if (numberOfRows > rowIndice[0]) {
                          itsTilingSearchResultsTbl.setRowSelectionInterval(rowIndice[0], rowIndice[0]);
                      } else {
                          itsTilingSearchResultsTbl.setRowSelectionInterval(rowIndice[0] - 1, rowIndice[0] - 1);
                      }
                  }
              }
              
          } catch (Exception ex) {
              // On any exception, including an empty index array, the fallback is the first row of
              // the main table whenever it has enabled rows.
              numberOfRows = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount();
    
              if (numberOfRows > 0) {
                  itsSearchStatusTbl.setRowSelectionInterval(0, 0);
              }
          }
      }


    /**
       * TableSelectionListener: listen to the table selection...
       */
      private class TableSelectionListener
          implements ListSelectionListener {
          /**
           * The actions are updated first, then the results for the selection are shown, then the
           * view is scrolled to it.
           */
          public void valueChanged(ListSelectionEvent e) {
              setAction();
              showResultsPerSeq();
              scrollRectVisible();
          }
      }

}
