package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/** 
 * This dialog is used for finding a sequence in a
 * given table. This dialog is invoked when find 
 * menu item is clicked. 
 */
 
public class FindSequenceDlg extends PAbstractDlg 
{   

    /* Constants */
    private final int ACC_NUM_COLUMN_INDEX     = 1;    
    /**
     * These three indexes are the column positions in the dialog's own result table, in the order
     * the column names are added in initTable.
     */
    private final int SEQ_DEF_COLUMN_INDEX     = 2;
    private final int SER_NUM_COLUMN_INDEX     = 0;

    /* GUI Components */
    protected JCheckBox itsMatchCaseChkBox; 
    protected JRadioButton itsAccessionRBtn;
    protected JRadioButton itsDefinitionRBtn ;
    protected JTable itsTable;    
    
    protected PDefaultTableModel itsTableModel;
    protected JScrollPane itsScrollPane;    
    protected JTextField itsAccessionTxtFld;
    protected JTextField itsDefinitionTxtFld;    
    protected PDefaultTableModel itsSequenceViewModel; 
    private String itsHelpIndex = "";
    /** 
     * Creates a new FindSequenceDlg object. 
     * @param aFrame Frame on which this dialog is displayed.
     * @param anIndex Help index used to open the help page.
     */     
    public FindSequenceDlg(TopFrame aFrame , String anIndex) 
    {   
        /* Call super class constructor. */
        super(aFrame, MenuBundle.getValue("FIND_DLG_TITLE"));
	    itsHelpIndex = anIndex;
        // Searches always run against the sequence view tab's model, which is cast to
        // PDefaultTableModel because that class supplies find.
        itsSequenceViewModel = (PDefaultTableModel)aFrame
                                    .getTable(GUIConstants.SEQ_VIEW_TAB)
                                        .getModel();                               
        /* Initialize GUI components. */
        initializeComponents();
        
        /* Set layout. */
        setLayout();
             
        /* Pack the dialog. */
        pack();
        
        this.addWindowListener(new WindowAdapter() {
            /** Overriding the windowClosing method to close the dialog */
            public void windowClosing (WindowEvent we) 
            {               
                closeDialog();            
            }
            
            /** 
             * Overriding the windowOpened method to set the focus 
             * to the search criteria txt fld.
             */
            public void windowOpened (WindowEvent we) 
            {  
                ((JTextField) getIntiatorComponent()).grabFocus();                                 
            }        
        });
    }
    
    /** Initializes GUI components. */
    protected void initializeComponents() 
    {
        /* Call super class initializeComponents method. */
        super.initializeComponents();
        
        /* Initialize the table. */
        initTable();
        
        /* Initialize match case check-box. */
        itsMatchCaseChkBox = 
                new JCheckBox(MenuBundle.getValue("MATCH_CASE_CHK_BOX"));
        itsMatchCaseChkBox.addItemListener(new MatchCaseItemListener());
        itsMatchCaseChkBox.setMnemonic(KeyEvent.VK_M);
       
        /* Initialize accession number radio button. */
        itsAccessionRBtn = 
            new JRadioButton(MenuBundle.getValue("ACCESSION_NUM_RBTN_LBL"));
        itsAccessionRBtn.addActionListener(new SearchActionListener());
        itsAccessionRBtn.setMnemonic(KeyEvent.VK_A);
        itsAccessionRBtn.setSelected(true);
        
        /* Initialize definition radio button. */
        itsDefinitionRBtn = 
            new JRadioButton(MenuBundle.getValue("SEQ_DEFINITION_RBTN_LBL"));
        itsDefinitionRBtn.addActionListener(new SearchActionListener());
        itsDefinitionRBtn.setMnemonic(KeyEvent.VK_S);
        
        ButtonGroup aBtnGruop = new ButtonGroup();
        aBtnGruop.add(itsAccessionRBtn);
        aBtnGruop.add(itsDefinitionRBtn);
        
        /* Initialize search criteria text field. */
        itsAccessionTxtFld = new JTextField(30);
        itsAccessionTxtFld.getDocument().addDocumentListener(
                            new TextDocumentListener());        
        itsDefinitionTxtFld = new JTextField(30);
        itsDefinitionTxtFld.getDocument().addDocumentListener(
                        new TextDocumentListener());        
        // The definition field starts disabled to match accession being the selected search type.
        itsDefinitionTxtFld.setEnabled(false);
                
        /* Set next focusable components. */
        itsAccessionRBtn.setNextFocusableComponent(itsDefinitionRBtn);
        itsAccessionTxtFld.setNextFocusableComponent(itsDefinitionRBtn);
        itsDefinitionTxtFld.setNextFocusableComponent(itsTable);
             
        /* Set button text for find button. */
        itsOkBtn.setText(MenuBundle.getValue("FIND_BTN"));
        
        /* Disable find button initially. */
        itsOkBtn.setEnabled(false);
       
        /* Maint tain size in accordance with cancel button. */
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        // Find and Help are given Cancel's preferred size so that all three buttons are the same
        // width.
        itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        
        /* Action listener which is attached to escape key. */
        ActionListener anActListener = new ActionListener() {
            /** Overriding the actionPerformed method 
            * to close the dialog. */
            public void actionPerformed(ActionEvent anActEvent) {
                closeDialog();
            }
        } ;
        
        /* Escape key to close the dialog. */
        this.getRootPane().registerKeyboardAction(
                    anActListener, 
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Cancel and Escape share one listener, so both close the dialog the same way as the
        // window close box.
        itsCancelBtn.addActionListener(anActListener);
    }
    
    /** Initilizes the table in a dialog. */
    private void initTable() 
    {
        /* Column names. */
        Vector aColumnNames = new Vector();
        aColumnNames.add(MenuBundle.getValue("SERIAL_NUM_COLUMN"));
        aColumnNames.add(MenuBundle.getValue("ACCESSION_NUM_COLUMN"));
        aColumnNames.add(MenuBundle.getValue("SEQ_DEFINITION_COLUMN"));
        
        /* Initialize the table model and the table. */
        itsTableModel = new PDefaultTableModel(new Vector(), aColumnNames );
        itsTable = new JTable(itsTableModel);   
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);       
        /* List selection listener is added to the table. */
        itsTable.getSelectionModel().addListSelectionListener(
                    new TableSelectionListener());
        
        itsTable.setPreferredScrollableViewportSize(new Dimension(550, 200));
        itsScrollPane = new JScrollPane(itsTable);
        
        /* Get font width. */
        FontMetrics anMetrics = itsTable.getFontMetrics(itsTable.getFont());
        
        /* Accession number column. */
        TableColumn anAccnNoCol = itsTable
                                    .getColumn(itsTable.getColumnName(
                                                ACC_NUM_COLUMN_INDEX));
        // Column widths are measured as runs of '#' in the table font, giving 9, 18 and 50
        // character widths for serial, accession and definition.
        anAccnNoCol.setPreferredWidth(
                    anMetrics.stringWidth("##################"));
        
        /* Definition column. */
        anMetrics = itsTable.getFontMetrics(itsTable.getFont());
        TableColumn aDefCol = itsTable
                                .getColumn(itsTable.getColumnName(
                                            SEQ_DEF_COLUMN_INDEX));        
        aDefCol.setPreferredWidth(anMetrics.stringWidth(
            "##################################################"));
        
        /* Seq Number column. */
        anMetrics = itsTable.getFontMetrics(itsTable.getFont());
        TableColumn aSrlNoCol = itsTable
                                    .getColumn(itsTable.getColumnName(
                                        SER_NUM_COLUMN_INDEX));        
        aSrlNoCol.setPreferredWidth(
            anMetrics.stringWidth("#########"));
            
        /* Add tool tip text for AC name column. */
        itsTable.addMouseMotionListener( new MouseMotionAdapter() 
        {
           public void mouseMoved(MouseEvent e) 
           {
                // Over empty space below the rows, rowAtPoint gives -1.
                int aColumnIndex = itsTable.columnAtPoint(e.getPoint());
                int ARowIndex = itsTable.rowAtPoint(e.getPoint());
                JLabel aRenderer = 
                (JLabel) itsTable.getCellRenderer(ARowIndex, aColumnIndex)
                                    .getTableCellRendererComponent(
                                        itsTable, null, false, false,
                                        ARowIndex, aColumnIndex);
                 // The renderer is usually one shared component. Its tooltip is reset on every
                 // mouse move so it matches the cell now under the pointer. Only the definition
                 // column gets a non-null tooltip.
                 aRenderer.setToolTipText(getRowTooltip(ARowIndex, aColumnIndex));
            }
        });        
       
       itsTable.getTableHeader().addMouseMotionListener(
            new MouseMotionAdapter() 
            {
            public void mouseMoved(MouseEvent e) 
            {
                int aColumnIndex = itsTable.columnAtPoint(e.getPoint());
                int ARowIndex = itsTable.rowAtPoint(e.getPoint());
            
                /* Get the renderer for the table header. */
                JComponent aColumnHeader = 
                (JComponent)itsTable.getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(itsTable, 
                                               null, false, false, 
                                               0, aColumnIndex);

                /* Set the tool tip through this renderer. */
                aColumnHeader.setToolTipText(getColumnTooltip(aColumnIndex));
            }
        });
    }    
    
    /**
     * Returns the tool tip text for the given row and column.
     * @param aRowIndex Row index pointed by mouse.
     * @param aColumnIndex Column index pointed by mouse.
     * @return String Tool tip text.
     */     
    protected String getRowTooltip(int aRowIndex, int aColumnIndex) 
    { 
        // A null tooltip means no tooltip for every column except the definition column.
        String aTooltip = null;        
        switch(aColumnIndex)
        {
			// Definition text can be longer than its column, so the full value is shown as a
			// tooltip.
			case SEQ_DEF_COLUMN_INDEX: 
			    aTooltip = (String) itsTableModel.getValueAt(aRowIndex, 
			                                                 aColumnIndex);			                                                             
        }        
        return aTooltip;
    }    
    
    /**
     * Returns the tool tip text for the given column.
     * @param aColumnIndex Column index pointed by mouse.
     * @return String Tool tip text.
     */     
    protected String getColumnTooltip(int aColumnIndex) 
    {        
        String aTooltip = null;        
        switch(aColumnIndex)
        {
            case SER_NUM_COLUMN_INDEX:
                aTooltip = MenuBundle.getValue("SER_NUM_COL_TOOLTIP");
                break;
            case ACC_NUM_COLUMN_INDEX: 
                aTooltip = MenuBundle.getValue("ACC_NUM_COL_TOOLTIP");
                break;
            case SEQ_DEF_COLUMN_INDEX: 
                aTooltip = MenuBundle.getValue("SEQ_DEF_COL_TOOLTIP");        
        }
        return aTooltip;
    }
    
    /**
     * Returns the initiator component for this dialog.
     * @return JComponent Initiator component.     
     */ 
    public Component getIntiatorComponent()
    {
        if (itsAccessionRBtn.isSelected())
        {
            return itsAccessionTxtFld;
        }
        
        return itsDefinitionTxtFld;
    }
    
    /**
     * This method is called to return a panel which 
     * contains criteria for searching.
     * @return JPanel View panel.
     */ 
    private JPanel getSearchPanel()
    {
        /* Accession Radio button. */
        JPanel anAccnBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        anAccnBtnPnl.add(itsAccessionRBtn);
                
        /* Definition Radio Button. */
        JPanel aDefBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aDefBtnPnl.add(itsDefinitionRBtn);
        
        /* Match Case check Box. */
        JPanel aMatchCasePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aMatchCasePnl.add(itsMatchCaseChkBox);
         
        /* Search Type panel. */
        JPanel aSearchTypePanel = new JPanel();
        aSearchTypePanel.setLayout(new GridLayout(3, 0));
        
        /* Add the panels. */
        aSearchTypePanel.add(anAccnBtnPnl);
        aSearchTypePanel.add(aDefBtnPnl);
        aSearchTypePanel.add(aMatchCasePnl);
        
        /* Text field for search string. */
        JPanel anAccnNoTxtPnl = new JPanel(); 
        anAccnNoTxtPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        anAccnNoTxtPnl.add(itsAccessionTxtFld);
        
        /* Text field for definition text . */
        JPanel aDefTxtPnl = new JPanel();
        aDefTxtPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        aDefTxtPnl.add(itsDefinitionTxtFld);
        
        JPanel aFldPnl = new JPanel();
        aFldPnl.setLayout(new GridLayout(3, 0));        
        aFldPnl.add(anAccnNoTxtPnl);
        aFldPnl.add(aDefTxtPnl);
        aFldPnl.add(new JPanel());
        
        /* Panel which contains the radio buttons and the text box. */
        JPanel aViewPanel = new JPanel();
        aViewPanel.setLayout(new BoxLayout(aViewPanel , BoxLayout.X_AXIS));
        aViewPanel.add(aSearchTypePanel );
        aViewPanel.add(aFldPnl);        
     
        aViewPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), 
            MenuBundle.getValue("SEARCH_CRITERIA_BORDER_TITLE")));
        return aViewPanel;        
    }
    
    /** 
     * This method is called to get a panel which 
     * contains ok and cancel and help button.
     * @return JPanel Panel with ok and cancel button.
     */ 
    private JPanel getBtnPabel()
    {       
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aPanel.add(itsOkBtn);
        aPanel.add(itsCancelBtn);
        aPanel.add(itsHelpBtn);
        return aPanel;
    }
    
    /**
     * Handles the find and help button actions.
     * @param anActEvent Action event.
     */
    protected void actions(ActionEvent anActEvent) 
    {
        // Buttons are recognised by their label text, so the FIND_BTN bundle value set on itsOkBtn
        // must stay the same as the one checked here.
        if (anActEvent.getActionCommand().equals(
                    MenuBundle.getValue("FIND_BTN"))) 
        {
            // An option of 0 together with dispose tells the caller that Find was chosen, and the
            // caller then reads getRowToFind.
            itsOption = 0;
            dispose();
        } 
        
        if (anActEvent.getActionCommand().equals(
                   MenuBundle.getValue("DIALOG_BUTTON_HELP")))
        {
	        try
	        {
		        // The help page name is the help index passed to the constructor with ".htm"
		        // appended.
		        itsHelpDialog = new HelpDialog(itsParentFrame , itsHelpIndex + ".htm");
		        itsHelpDialog.showHelp();
	        }
	        catch(Exception anExcep)
            {
		        anExcep.printStackTrace();
	        }
		
        } 
    }
    
    /** Sets layout. */
    protected void setLayout() 
    {           
        JPanel aTablePanel = new JPanel();
        aTablePanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), 
                MenuBundle.getValue("SEARCH_RESULT_BORDER_TITLE")));
        aTablePanel.add(itsScrollPane);
        
        JPanel aMainPanel = new JPanel();       
        aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));
        aMainPanel.add(getSearchPanel());
        aMainPanel.add(aTablePanel);
        aMainPanel.add(getBtnPabel());
        
        /* Adding main panel to the content pane. */
        getContentPane().add(aMainPanel);
    }      
    
    /** This method simply clears the table and 
     *  gets the matching sequence information from 
     *  the foreground table.
     */
    protected void updateTable() 
    {    
        // Old results are cleared first so that a search that matches nothing leaves an empty
        // table instead of stale rows.
        itsTableModel.deleteAllRows();
        itsTableModel.fireTableDataChanged();
        
        Vector aReturnVector = new Vector();
        String aSearchString = "";
        
        /* Initialise the column index to -1. */
        int aSearchColumn = -1;
        
        /* 
        * Get the string to be searched and the column index 
        * where the searching is to be done.          
        */
        if(itsAccessionRBtn.isSelected())
        {
            // Leading and trailing blanks are trimmed before the space test below, so " abc "
            // counts as one word and keeps location 0.
            aSearchString = itsAccessionTxtFld.getText().trim();
            aSearchColumn = GUIConstants.ACCNNO_COLUMN_INDEX;
        }
        else
        {            
            aSearchString = itsDefinitionTxtFld.getText().trim();
            aSearchColumn = GUIConstants.DEFINITION_COLUMN_INDEX;
        }        
        
        /* 
        * Set the search location to zero i.e search in the whole text , 
        * which is the default action.          
        */
        int aSearchLocation = 0;
        
        /* 
        * If the search string contains spaces i.e. multiple words 
        * then search for all the words in the full text. 
        */
        if( aSearchString.indexOf(' ' ) > -1)
        {
            // A value of 2 is passed whenever the trimmed text contains a space, for example "heat
            // shock". A single word keeps location 0. The meaning of each value is defined by the
            // model's find method.
            aSearchLocation = 2;
        }                            
        
        /* Send the above parameters to get the sequence data. */
        aReturnVector = (Vector)(itsSequenceViewModel.find(
                                aSearchString, // text to search for
                                aSearchColumn, // column to be searched
                                itsMatchCaseChkBox.isSelected(), // match case
                                aSearchLocation));  //full text search
                          
        /* Take the returned data and initialize the table model . */
        for(int anIndex = 0;anIndex < aReturnVector.size();anIndex++)
        {
            // Each returned element is cast to a Vector row, so find must return a Vector of
            // Vectors with the same column order as this table (serial, accession, definition).
            itsTableModel.insertRow(anIndex, (Vector) aReturnVector.get(anIndex));
        }	
        
        /* Update the data changes to the GUI. */        
        itsTableModel.fireTableDataChanged();
        
        /* Selection always goes to the first row in the table. */
         if (itsTable.getRowCount() > 0)
         {
            // Selecting the first row triggers TableSelectionListener. Find is enabled right after
            // a search whenever at least one row matched.
            itsTable.setRowSelectionInterval(0, 0);
         }
        
        /* Update the state of find button. */
        updateFindBtnState();
    }
    
    /** Updates the status of find button. */
    private void updateFindBtnState()
    {
        /* 
        * If there is no data in table or no sequence selected,
        * disable find button otherwise enable it.
        */        
         if (itsTable.getRowCount() < 1 || itsTable.getSelectedRow() < 0) 
         {              
              itsOkBtn.setEnabled(false);
         } 
         else 
         {
            itsOkBtn.setEnabled(true);
         }
    }      
    
    /**
     * Returns the index of the row which needs to be 
     * highlighted as part of the find functionality.
     */
    public int getRowToFind()
    {    
       // Stays -1 when nothing is selected, so callers must check for a negative result before
       // using it as a row index.
       int aReturnIndex = -1;
       
       if(itsTable.getSelectedRow() > -1)
       {
            String aValue = (String) 
                             itsTableModel.getValueAt(itsTable.getSelectedRow() , 0);
            
            // Column 0 of the result table holds a serial number that counts from 1, so
            // subtracting 1 gives a zero-based row index in the sequence view table; for example a
            // serial number of " 7 " trims to 7 and returns row 6. A serial that is not numeric
            // makes parseInt throw NumberFormatException.
            aReturnIndex = Integer.parseInt(aValue.trim()) - 1 ;
       }
       
       return aReturnIndex;
    }
    

    public class TableSelectionListener implements ListSelectionListener 
    {
        /** Method overrided */
        public void valueChanged(ListSelectionEvent anLSEvent) 
        {  
            updateFindBtnState();
        }
    } 
   
   class MatchCaseItemListener implements ItemListener
   {
        /**
         * Overriding the itemStateChanged of the ItemListener.
         * @param anItemEvent Event.
        */
        public void itemStateChanged (ItemEvent anItemEvent)       
        {  
            if(itsAccessionRBtn.isSelected())
            {                
                /* 
                * On change of match case the text in the 
                * text field has to be reparsed.
                */
                String aString = itsAccessionTxtFld.getText();
                // Setting the same text fires remove and insert events on the document, so the
                // search runs again with the new match-case setting. Each of those events calls
                // updateTable once.
                itsAccessionTxtFld.setText(aString);
            }
            else if(itsDefinitionRBtn.isSelected())
            {            
                /*
                 * On change of match case the text in the 
                 * text field has to be reparsed.
                 */
                String aString = itsDefinitionTxtFld.getText();
                // Same re-search trick for the definition field.
                itsDefinitionTxtFld.setText(aString);
            }
        }
    }
       
    class SearchActionListener implements ActionListener 
    {    
        /**
         * Enables the text field of the selected search type.
         *  @param evt ActionEvent Event.
         */
        public void actionPerformed(ActionEvent evt) 
        { 
            String aStrTmp = "";
            
            // The radio buttons are matched by their label text, which they use as their default
            // action command, so the bundle keys here must stay the same as the ones used in
            // initializeComponents.
            if(evt.getActionCommand().equals
                        (MenuBundle.getValue("ACCESSION_NUM_RBTN_LBL")))
            {
                itsAccessionTxtFld.setEnabled(true);
                itsAccessionTxtFld.grabFocus();
                
                // Only the field for the selected search type stays enabled, so typing always goes
                // to the column that updateTable reads.
                itsDefinitionTxtFld.setEnabled(false);                
                aStrTmp = itsAccessionTxtFld.getText();       
                // Writing the text back into the field fires document events, so the table is
                // refreshed for the newly chosen search column.
                itsAccessionTxtFld.setText(aStrTmp);
            }
            
            if(evt.getActionCommand().equals
                        (MenuBundle.getValue("SEQ_DEFINITION_RBTN_LBL")))
            {
                itsDefinitionTxtFld.setEnabled(true);
                itsDefinitionTxtFld.grabFocus();
                itsAccessionTxtFld.setEnabled(false);                
                aStrTmp = itsDefinitionTxtFld.getText();       
                itsDefinitionTxtFld.setText(aStrTmp);
            }
        }
    }	
    
    class TextDocumentListener implements DocumentListener 
    {
            /**
             * This method gets called when changes are made to the 
             * specified attributes of the document 
             */
            public void changedUpdate(DocumentEvent evt) 
            {
                // Every edit re-runs the whole search and rebuilds the table. Paired events from
                // setText therefore search twice.
                updateTable();
            }
    
            /**
             * This method gets called when charcaters are 
             * removed from the document.
             */
            public void removeUpdate(DocumentEvent evt) 
            {            
                updateTable();
            }
        
            /**
             * This method gets called when insertions are 
             * made to the document.
             */
            public void insertUpdate(DocumentEvent evt) 
            {                
                updateTable();
            }         
    }     
}
