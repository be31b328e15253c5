/*
 * Dialog that lists alternative oligos in a table, so the user can pick one to replace the current
 * oligo, view a secondary structure through the oligo manager, or open help. A constructor stores
 * the model and flags, then initializeComponents builds the table, header renderers and column
 * widths; after that setLayout arranges the panels and pack sizes and centres the dialog.
 * showDialog preselects row 0, or disables the buttons when there are no rows. replace sets
 * itsOption to OK and records the selected row before disposing, so callers read getSelectedRow
 * after the dialog closes. The selection listener recolours renderer panels of the new and
 * previous row, and PREVIOUS_SEL_INDEX carries the previous row between events.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.HeaderUnitSortButtonRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.oligoproject.sybrgreen.gui.SYBRStructurePanel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <p>The <code>AlternateOligoDlg</code> class allows to show the suggested primers and probes
 *  for the replacement.</p>
 */

public class AlternateOligoDlg extends PAbstractDlg
{
  /**
   * Values for itsSecStrcutFor. PROBE selects the 20-pixel row height in init, and TAQMAN, BEACON
   * and FRET choose the message shown when nothing is selected; for PRIMER and PROBE that message
   * stays empty.
   */
  public static final int SEC_STRCUT_FOR_PRIMER = 0;
  public static final int SEC_STRCUT_FOR_BEACON = 1;
  public static final int SEC_STRCUT_FOR_PROBE = 2;
  public static final int SEC_STRCUT_FOR_TAQMAN = 3;

  public static final int SEC_STRUCT_FOR_FRET = 4;


  /**
   * getRatingLvl also reads this: PRIMER takes the rating's lower value, every other type the
   * upper value.
   */
  protected int itsSecStrcutFor;
  public static final int OLIGO_NUM_INDEX = 10;
  //variable for row selection
  protected int PREVIOUS_SEL_INDEX = 0;
  /** index of selected row */
  protected int itsSelectedRow = 0;
  /** The table */
  protected JTable itsTable;
  /** button to view a secondary structure */
  protected JButton itsAllStructBtn;
  /** the oligo manager */
  protected IOligoManager itsOligoManager;
  /** this is set to the help file name, it is used by the help dialog */
  protected String itsHelpFileName = "";
  /** this specifies the internal topic for the help file */
  protected String itsHelpFileInternalIndex = "";
  /** the model of the oligos displayed by this table  */
  protected TableModel itsTableModel;
  /** flag indicating whether the replace button may be enabled
  */
  protected boolean isReplaceBtnEnb;
  /** a flag indicating if the dialog shows primers
  */
  protected boolean isPrimer;
  /** a string to indicate the type of the sequence
  */
  protected String itsTitle;

    /** a flag indicating mutant or sense case
  */
    protected boolean isSNPFlag;

    /** column number for color setting
    */
    protected int itsColumnNo;

  /**
   * Only this constructor derives isPrimer from the title and adds a window listener. filn must be
   * non-null, and it must equal the ALLPRIMER_DLG_TITLE text exactly for the
   * Sense/Anti-sense/Product radio panel to appear.
   */
  public AlternateOligoDlg(TopFrame frame, String filn, TableModel model, IOligoManager oligoman,
                              String helpFName, String intInd, boolean isReplaceBtnEnb,
                              int secStrFor)
  {
    super(frame,filn);
    this.itsTableModel = model;
    this.itsOligoManager = oligoman;
    this.itsHelpFileName = helpFName;
    this.itsHelpFileInternalIndex = intInd;
    this.isReplaceBtnEnb = isReplaceBtnEnb;
    this.itsSecStrcutFor = secStrFor;

    if( filn.equals(new String( MSGBundle.getValue("ALLPRIMER_DLG_TITLE") ) ) )
      isPrimer = true;
    else
      isPrimer = false;

    // The fields above must be set first, because init reads itsTableModel and itsSecStrcutFor.
    // setLayout then needs the buttons and table that initializeComponents creates.
    initializeComponents();
    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setLayout();
    pack();

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeDialog();
      }
      public void windowOpened(WindowEvent e)
      {

      }
    });
  }

  /**
   * Like the first constructor, but it also stores the model column that setForegroundColor reads.
   * It adds no window listener and leaves isPrimer false. The 14-point font is applied after pack
   * and after setColumnSize measured the headers, so it changes neither the dialog size nor the
   * column widths.
   */
  public AlternateOligoDlg(TopFrame frame, String filn, TableModel model, IOligoManager oligoman,
                              String helpFName, String intInd, boolean isReplaceBtnEnb,int columnNo,
                              int secStrFor)
  {
    super(frame,filn);
    this.itsTableModel = model;
    this.itsOligoManager = oligoman;
    this.itsHelpFileName = helpFName;
    this.itsHelpFileInternalIndex = intInd;
    this.isReplaceBtnEnb = isReplaceBtnEnb;
    this.itsSecStrcutFor = secStrFor;
    this.itsColumnNo=columnNo;
    initializeComponents();
    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setLayout();
    pack();
    itsTable.setFont(new Font(SequenceUtils.fontFace,Font.PLAIN,14));
  }

  /**
   * Same as the previous constructor, additionally storing isSNPFlag.
   */
  public AlternateOligoDlg(TopFrame frame, String filn, TableModel model, IOligoManager oligoman,
                              String helpFName, String intInd, boolean isReplaceBtnEnb,int columnNo,
                              int secStrFor,boolean isSNPFlag)
  {
    super(frame,filn);
    this.itsTableModel = model;
    this.itsOligoManager = oligoman;
    this.itsHelpFileName = helpFName;
    this.itsHelpFileInternalIndex = intInd;
    this.isReplaceBtnEnb = isReplaceBtnEnb;
    this.isSNPFlag=isSNPFlag;
    this.itsSecStrcutFor = secStrFor;
    this.itsColumnNo=columnNo;
    initializeComponents();
    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setLayout();
    pack();
    itsTable.setFont(new Font(SequenceUtils.fontFace,Font.PLAIN,14));
  }


  /**
   * Width is the preferred width plus 250 and height is fixed at 500, then the dialog is centred.
   * Example: a 700x500 dialog on a 1920x1080 screen gives x = 960 - 350 = 610 and y = 540 - 250 =
   * 290.
   */
  public void pack()
  {
    super.pack();
    setSize(getPreferredSize().width+250,500);
    setResizable(true);

    // Create a reference to a toolkit to obtain screen properties.
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Get the size of this window.
    Dimension rec;
    rec = this.getSize();
    // Use the size of the window to calculate the dead center of
    // the screen to align the window.
    int x,y;
    x=dim.width/2;
    y=dim.height/2;
    x= x - (rec.width/2);
    y= y - (rec.height/2);

    this.setLocation(x,y);
  }

  /**
   * Initialize the table, buttons and cell renderers.
   */
  protected void initializeComponents()
  {
    super.initializeComponents();

    // actions compares action commands with this bundle text; a JButton without an explicit
    // command reports its text.
    itsOkBtn.setText(MenuBundle.getValue("REPLACE_BTN") );
    itsOkBtn.setMnemonic(KeyEvent.VK_R);
    itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN") );
    itsAllStructBtn.setMnemonic(KeyEvent.VK_S);

    init();
		JTableHeader header=itsTable.getTableHeader();
		// With reordering off, view column i stays model column i, which setColumnSize and the
		// header setup assume when they index both by the same i.
		header.setReorderingAllowed(false);
		setTableHeaderListener(itsTable);
		header.setPreferredSize(new Dimension(header.getWidth(),25));

    setColumnSize(itsTable);
  }

  protected void init()
  {
    // The selection model is taken from a fresh JList. The listener is attached before the model
    // is installed, and only when the table has rows, so an empty table gets no
    // PrimerTableSelectionListener.
    ListSelectionModel rowSM = new JList().getSelectionModel() ;
    itsTable = new JTable();
    itsTable.setModel(itsTableModel);
    Dimension dim = new Dimension();
    // Row height is 70 when the app mode is 5 and feature 6 is used for the sequence, 20 for
    // probes, and 50 otherwise; the width 30 plays no part. The first entry of getSelectedSeqInfo
    // must exist whenever the model has rows.
    if (itsTableModel != null && itsTableModel.getRowCount() > 0)
    {
      int seqNo=((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
      boolean isSybrUsed = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,6,-1);

      if (itsParentFrame.getApp().getAppMode() == 5
          && isSybrUsed)
      {
        dim = new Dimension(30,70);
      }else if (itsSecStrcutFor == SEC_STRCUT_FOR_PROBE)
      {
        dim = new Dimension(30,20);
      }
      else
      {
        dim = new Dimension(30,50);
      }

      itsTable.setRowHeight((int) dim.getHeight());
    }
    // Every column gets its own StructureRenderer. selectPrimerRows later casts the components
    // these renderers return to StructurePanel or SYBRStructurePanel.
    for (int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++)
    {
      itsTable.getColumnModel().getColumn(i).setCellRenderer( new StructureRenderer() );
    }

    if(itsTable.getRowCount() > 0)
      rowSM.addListSelectionListener(new PrimerTableSelectionListener());

    itsTable.setSelectionModel(rowSM);
    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  //set the foreground color of sense and antisense
	public void setForegroundColor(Component c, int row, int column) {
		// The value in column itsColumnNo must be an Integer; with the first constructor that
		// column is 0. Values 0, 2 and 3 give blue, 1, 4 and 5 give ANTISENSE_COLOR, and any other
		// value leaves the foreground unchanged.
		Integer t= (Integer) itsTable.getModel().getValueAt(row,this.itsColumnNo);
		switch(t.intValue()){
		// sense oligo 
		case 0:
		case 2:
		case 3:
		 	c.setForeground(Color.blue);
		 	break;
		case 1:
		case 4:
		case 5:
			c.setForeground( IToolkitConstants.ANTISENSE_COLOR );
			break;
		default: 		     								 			 	     
			break;

		}

	}

  /**
   * shows the dialog
   */
  public int showDialog()
  {
    // The header grows by 15 pixels and column 5 by 10 pixels. The table needs at least six
    // columns, or getColumn(5) throws.
    int h = itsTable.getTableHeader().getHeight();
    int w = itsTable.getTableHeader().getWidth();
    itsTable.getTableHeader().setPreferredSize(new Dimension(w,h + 15));

    int w5 = itsTable.getColumnModel().getColumn(5).getWidth();
    itsTable.getColumnModel().getColumn(5).setPreferredWidth(w5 + 10);

    // Selecting row 0 fires PrimerTableSelectionListener, which enables the buttons; with no rows
    // both buttons are disabled here instead.
    if( itsTable.getRowCount() > 0)
      itsTable.setRowSelectionInterval(0,0);
    else
    {
      setSecStructBtnEnabled(false);
      itsOkBtn.setEnabled(false);
    }

    // shows the dialog
    return super.showDlg();
  }


  protected void setSecStructBtnEnabled(boolean isEnabled)
  {
    itsAllStructBtn.setEnabled(isEnabled);
  }

  /**
   * Build the dialog's layout
   */
  protected void setLayout()
  {
    // The structure button goes at the left and Replace, Cancel and Help at the right of the south
    // panel. The radio panel goes north only when isPrimer is set.
    JPanel btnLeftPanel = new JPanel();
    btnLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT) );
    btnLeftPanel.add(itsAllStructBtn);

    JPanel btnRightPanel= new JPanel();
    btnRightPanel.setLayout(new FlowLayout(FlowLayout.LEFT) );
    btnRightPanel.add(itsOkBtn);
    btnRightPanel.add(itsCancelBtn);
    btnRightPanel.add(itsHelpBtn);


    // The structure button shares itsBtnListener with the inherited buttons, and actions tells
    // them apart by action command.
    itsAllStructBtn.addActionListener(itsBtnListener);
    itsAllStructBtn.setDefaultCapable (false);
    JPanel msgPanel = new JPanel();
    msgPanel.setLayout(new BorderLayout());
    msgPanel.add(btnLeftPanel, BorderLayout.WEST);
    msgPanel.add(btnRightPanel, BorderLayout.EAST);
    if( isPrimer )
    {
      String str[] = new String[3];
      str[0] = new String( "Sense Primer");
      str[1] = new String( "Anti-sense Primer");
      str[2] = new String( "Product");
      JPanel radioBtnPnl = new RadioButtonPanel(str, itsParentFrame);
      getContentPane().add(radioBtnPnl, BorderLayout.NORTH);

    }
    getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);
    getContentPane().add(msgPanel, BorderLayout.SOUTH);
  }

  /**
   * @return the selection table
   */
  public JTable getTable()
  {
    return itsTable;
  }

  /**
   * @return the index of selected row
   */
  public int getSelectedRow()
  {
    return itsSelectedRow;
  }

  /***************
   * Sets the preferred column widths from the column headers.
   *
   * @param itsPrimerTable JTable
   */
  public void setColumnSize(JTable itsPrimerTable)
  {
	  // Each width comes from the header text in the table's current font, with these exceptions.
	  // Headers containing '#' get the width of four '#', the TM header five, 'RANGE' in any case
	  // twelve, and headers containing 'Type' the width of 'Mutant-AntiSense'. The checks run in
	  // that order, so 'Type #' gets four '#'. The model must be a PDefaultTableModel whose column
	  // vector holds HeaderUnitModel entries.
	  int width = 0;
	  FontMetrics fm = itsPrimerTable.getFontMetrics(itsPrimerTable.getFont());

	  String header = null;
	  int w;
	  int margin = 0;

	  int w10 = 3;
	  for(int i =0; i < itsPrimerTable.getModel().getColumnCount(); i++)
	  {
	    header = ((HeaderUnitModel)((PDefaultTableModel)itsPrimerTable.getModel()).getColVector().get(i)).getHeader();
	    w = 0;
      w = fm.stringWidth(header);

      if(header.indexOf("#") > -1)
        w = fm.stringWidth("####");
      else if(header.equals(MenuBundle.getValue("TM") ) )
        w = fm.stringWidth("#####");
      else if(header.toUpperCase().equals("RANGE"))
        w = fm.stringWidth("############");
      else if(header.indexOf("Type") > -1)
        w = fm.stringWidth("Mutant-AntiSense");

	    w += margin;
	    width = width + w;
	    itsPrimerTable.getColumnModel().getColumn(i).setPreferredWidth(w);
	  }
	}


  /**
   * event handling
   */
  protected void actions(ActionEvent e)
  {
    // Commands are matched against bundle texts, so a button is recognised only while its command
    // equals one of them.
    if (e.getActionCommand().equals( MenuBundle.getValue("REPLACE_BTN") ) )
    {
      replace();
    }
    else if (e.getActionCommand().equals( MenuBundle.getValue("VIEW_SEC_STRUCT_BTN") ) )
    {
      // With no selection a message is shown instead; for PRIMER and PROBE strMsg stays empty, so
      // the box appears without text.
      if (itsTable.getSelectedRow() == -1)
      {
        String strMsg = new String("");

        if(itsSecStrcutFor == SEC_STRCUT_FOR_TAQMAN)
          strMsg = MSGBundle.getValue("TAQMAN_SELECT_BEFORE_SECONDARY");

        if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON)
          strMsg = MSGBundle.getValue("BEACON_SELECT_BEFORE_SECONDARY");

        if(itsSecStrcutFor == SEC_STRUCT_FOR_FRET)
          strMsg = MSGBundle.getValue("FRET_SELECT_BEFORE_SECONDARY");

        JOptionPane.showMessageDialog(this,
                                      strMsg,
                                      PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
      }
      else
        itsOligoManager.showSecStructure(itsTable.getSelectedRow(), itsTableModel);


    }
    else if (e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP") ) )
    {
      // The help file name gets '.htm' appended. Any failure is printed, and the dialog stays
      // open.
      try
      {
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName + ".htm"
                                                     , itsHelpFileInternalIndex );
        itsHelpDialog.showHelp();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Updates the buttons and the renderer colors when a row is selected:
   * the newly selected row gets the selection colors, the previously
   * selected row is reset to white.
   */
  protected void selectPrimerRows(ListSelectionModel rowSM)
  {

    // The sequence-feature check runs again on every selection event. Recolouring works by asking
    // each column's renderer for its component at a given row, setting colours on it, and
    // repainting.
    int seqNo=((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
    boolean isSybrUsed = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,6,-1);

    if (!rowSM.isSelectionEmpty()  )
    {
      if (itsTable.getRowCount() > 0)
      {
        itsAllStructBtn.setEnabled(true);
        itsOkBtn.setEnabled(isReplaceBtnEnb);
      }

      // Single selection is in force, so the minimum index is the one selected row.
      int selectedRow = rowSM.getMinSelectionIndex();

      TableColumnModel tableColumnModel = itsTable.getColumnModel();
      for (int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++)
      {
        try
        {
          // Only in this mode is the new row given the table's selection colours here; otherwise
          // only the previous row is reset.
          if(itsParentFrame.getApp().getAppMode() == 5
             && isSybrUsed  )
          {
            SYBRStructurePanel aSYBRStructurePanel =
                (SYBRStructurePanel)tableColumnModel.getColumn(i).getCellRenderer().
              getTableCellRendererComponent(itsTable, null, true, true,selectedRow, i);
            aSYBRStructurePanel.setBackground(itsTable.getSelectionBackground() );
            aSYBRStructurePanel.setLabelForeground( itsTable.getSelectionForeground() );
          }
          // The previous row is reset only when there is more than one row and the selection
          // moved. For example, moving from row 0 to row 3 whitens row 0's panels, and
          // PREVIOUS_SEL_INDEX then becomes 3.
          if (itsTable.getRowCount() > 1 && selectedRow != PREVIOUS_SEL_INDEX)
          {
            if(itsParentFrame.getApp().getAppMode() == 5
               && isSybrUsed)
            {
              SYBRStructurePanel aSYBRStructurePanel =
                (SYBRStructurePanel)tableColumnModel.getColumn(i).getCellRenderer().
                getTableCellRendererComponent(itsTable, null, true, true,PREVIOUS_SEL_INDEX, i);
              aSYBRStructurePanel.setBackground(Color.white);
              aSYBRStructurePanel.resetColor();
            }
            else
            {
              StructurePanel aStructurePanel =
                  (StructurePanel)tableColumnModel.getColumn(i).getCellRenderer().
                  getTableCellRendererComponent(itsTable, null, true, true,PREVIOUS_SEL_INDEX, i);
              aStructurePanel.setBackground(Color.white);
              aStructurePanel.resetColor();
            }
          }
        }
        catch (Exception e)
        {
          // A failing cast or renderer call is printed, and the loop continues with the next
          // column.
          e.printStackTrace();
        }

        repaint();
      }//end the for loop
      PREVIOUS_SEL_INDEX = selectedRow;
    }
    else
    {
      // With an empty selection both buttons are disabled and the previous row is whitened.
      // PREVIOUS_SEL_INDEX keeps its value, so the next selection is compared against it.
      // Exceptions in this branch are not caught.
      itsAllStructBtn.setEnabled(false);
      itsOkBtn.setEnabled(false);

      for (int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++)
      {
        if(itsParentFrame.getApp().getAppMode() == 5
           && isSybrUsed)
        {
          SYBRStructurePanel aSYBRStructurePanel =
             (SYBRStructurePanel)itsTable.getColumnModel().getColumn(i).getCellRenderer().
            getTableCellRendererComponent(itsTable, null, true, true,PREVIOUS_SEL_INDEX, i);
          aSYBRStructurePanel.setBackground(Color.white);
          aSYBRStructurePanel.resetColor();
        }
        else
        {
          StructurePanel aStructurePanel =
            (StructurePanel)itsTable.getColumnModel().getColumn(i).getCellRenderer().
            getTableCellRendererComponent(itsTable, null, true, true,PREVIOUS_SEL_INDEX, i);
          aStructurePanel.setBackground(Color.white);
          aStructurePanel.resetColor();
        }
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // inner classes
  ///////////////////////////////////////////////////////////////////////////
  /**
   * <p>The class <code>TableSelectionListener</code> is a listener for the selection
   * it enables the buttons.</p>
   */
  public class TableSelectionListener implements ListSelectionListener
  {
    /**
     * Implements ListSelectionListener.
     */
    public void valueChanged(ListSelectionEvent e)
    {
      // Intermediate adjusting events are ignored, so only the settled selection reaches
      // selectionChanged; init installs PrimerTableSelectionListener rather than this class.
      if (e.getValueIsAdjusting())
        return;

      ListSelectionModel rowSM = (ListSelectionModel)e.getSource();
      selectionChanged(rowSM);
    }
  }

  public class PrimerTableSelectionListener implements ListSelectionListener
  {
    /**
     * Implements ListSelectionListener.
     */
    public void valueChanged(ListSelectionEvent e)
    {
      // Installed by init only when the table has rows; it forwards each settled selection to
      // selectPrimerRows.
      if (e.getValueIsAdjusting())
        return;

      ListSelectionModel rowSM = (ListSelectionModel)e.getSource();
      selectPrimerRows(rowSM);
    }
  }


  /**
   * Updates the screen when a selection is made.
   * It enables the buttons.
   */
  protected void selectionChanged(ListSelectionModel rowSM)
  {
    // Both buttons are enabled only with a selection in a non-empty table, and Replace also needs
    // isReplaceBtnEnb.
    if (!rowSM.isSelectionEmpty() && itsTable.getRowCount() > 0)
    {
      itsAllStructBtn.setEnabled(true);
      itsOkBtn.setEnabled(isReplaceBtnEnb);
    }
    else
    {
      itsAllStructBtn.setEnabled(false);
      itsOkBtn.setEnabled(false);
    }
  }

  /**
   * Finds the RATING column by the identifier that setTableHeaderListener set from
   * HeaderUnitModel.toString; JTable.getColumn throws if no such column exists. The cell is read
   * at itsSelectedRow, which starts at 0 and is set only by replace. The cell must hold a
   * StructureOligoData.
   */
  public float getRatingLvl()
  {
    int ratingLevelIndex;
    HeaderUnitModel ratingData=new HeaderUnitModel(MenuBundle.getValue("RATING"));
    ratingLevelIndex = itsTable.getColumn(ratingData.toString()).getModelIndex();
    if(itsSecStrcutFor == SEC_STRCUT_FOR_PRIMER)
    {
      int seqNo=((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
      boolean isSybrUsed = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo,6,-1);

      String value;
      if(itsParentFrame.getApp().getAppMode() == 5
         && isSybrUsed)
      {
        value = ((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(),
                                                       ratingLevelIndex)).getLowerVal();
      }
      else value = ((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(),
                                                          ratingLevelIndex)).getLowerVal();

      return SequenceUtils.parseFloatSafe(value);
    }
    //this is for all non-primer oligos
    return SequenceUtils.parseFloatSafe(((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(),
                                            ratingLevelIndex)).getUpperVal());
  }

  /**
   * stores information about the selected row, closes the dialog, and sets
   * the option
   */
  protected void replace()
  {
    // Without a selection this shows the same per-type message scheme as actions and keeps the
    // dialog open. Otherwise it records the view row index and the OK option before dispose, so
    // callers can read both afterwards.
    if (itsTable.getSelectedRow() == -1)
    {
        String strMsg = new String("");

        if(itsSecStrcutFor == SEC_STRCUT_FOR_TAQMAN)
          strMsg = MSGBundle.getValue("TAQMAN_SELECT_BEFORE_REPLACE");

        if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON)
          strMsg = MSGBundle.getValue("BEACON_SELECT_BEFORE_REPLACE");

        if(itsSecStrcutFor == SEC_STRUCT_FOR_FRET)
          strMsg = MSGBundle.getValue("FRET_SELECT_BEFORE_REPLACE");

        JOptionPane.showMessageDialog(this,
                                      strMsg,
                                      PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
    }
    else
    {
      itsOption = JOptionPane.OK_OPTION;
      itsSelectedRow = itsTable.getSelectedRow();

      dispose();
    }
  }

  /**
   * This should be overwritten to return the component that
   * receives the focus when the dialog is activated.
   */
  public Component getIntiatorComponent()
  {
    return null;
  }

  /**
   * Gives each column the model's shared sort header renderer with that column's up/down images.
   * It also sets a HeaderUnitModel as the header value, whose toString becomes the column
   * identifier that getRatingLvl looks up. initTableHeaderRenderer then reapplies the renderer,
   * value and identifier without touching the images.
   */
  public void setTableHeaderListener(JTable table)
	  {
	    PDefaultTableModel tableModel=(PDefaultTableModel)table.getModel();
	    tableModel.addHeaderListener(table.getTableHeader(),0);
	    //set the renderer for all the columns
	    HeaderUnitSortButtonRenderer sortRenderer=(HeaderUnitSortButtonRenderer)tableModel.getHeaderRenderer();
	    HeaderUnitModel aHeaderModel=null;

	    for(int i=0;i<table.getModel().getColumnCount();i++)
	    {
	      table.getColumnModel().getColumn(i).setHeaderRenderer(sortRenderer);
	      aHeaderModel=(HeaderUnitModel)tableModel.getColVector().get(i);
	      sortRenderer.setImages(i,aHeaderModel.getUpPath(),aHeaderModel.getDownPath(),"");
	      table.getColumnModel().getColumn(i).setHeaderValue(aHeaderModel);
	      table.getColumnModel().getColumn(i).setIdentifier(aHeaderModel.toString());
	    }
	    initTableHeaderRenderer(table);
	  }

	  public void initTableHeaderRenderer(JTable table)
	  {
	    HeaderUnitModel aHeaderModel=null;
	    for(int i=0;i<table.getModel().getColumnCount();i++)
	    {
	      // The renderer is fetched from the model on each pass; every column receives the same
	      // instance.
	      HeaderUnitSortButtonRenderer sortRenderer=(HeaderUnitSortButtonRenderer)((PDefaultTableModel)table.getModel()).getHeaderRenderer();
	      table.getColumnModel().getColumn(i).setHeaderRenderer(sortRenderer);
	      aHeaderModel=(HeaderUnitModel)((PDefaultTableModel)table.getModel()).getColVector().get(i);
	      table.getColumnModel().getColumn(i).setHeaderValue(aHeaderModel);
	      table.getColumnModel().getColumn(i).setIdentifier(aHeaderModel.toString());
	    }
	  }
}
