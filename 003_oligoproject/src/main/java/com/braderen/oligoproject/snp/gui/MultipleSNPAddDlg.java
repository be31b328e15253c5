/*
 * Dialog that collects one SNP (a single mutant base at a position) for each sequence in a list of
 * selected sequences, showing one table row per sequence. Selecting a row loads its accession,
 * stored base and position into the entry fields. Add checks the fields, writes them into the
 * selected row and moves to the next row. OK does the same for the current row, then builds a
 * SeqFeature per row and closes only if every row has both values. Callers read the features
 * through getSnpList after the modal dialog returns.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultipleSNPAddDlg extends PAbstractDlg {
	private final int MAX_DIGITES = 6;
	public static final int ACCNO_COLUMN = 0;
	public static final int SNPPOS_COLUMN = 2;
	public static final int SNPBASE_COLUMN = 1;
	public static final int SEQLEN_COLUMN = 3;
	public static final int CHECKED_COLUMN = 4;
	private JTable itsSnpTbl;
	/**
	 * Elements are SelectedSeqInfo; their order is the table's row order, which setValues relies
	 * on when it pairs rows with sequences.
	 */
	private List itsSelSeqList;
	private JButton itsAddBtn;
	private JTextField itsAccnNoTxtFld;
	private IntegerField itsSnpLocTxtFld;
	private String itsAccnNo;
	/**
	 * Upper bound for an entered position, taken from itsLengthArr for the selected row by the
	 * selection listener.
	 */
	private int itsSeqLength;
	StringField itsMutantBaseTxtFld;
	/**
	 * Result list, rebuilt by setValues on each OK press.
	 */
	private List itsSnpList = new ArrayList();
	/**
	 * Sequence lengths indexed like the table rows.
	 */
	private int itsLengthArr[];
	private String itsHelpIndex = "";

	public MultipleSNPAddDlg(TopFrame aParentFrame, List aSelSeqList,
			String aHelpIndex) {
		super(aParentFrame, MenuBundle.getValue("DIALOG_BUTTON_ADD"));
		itsSelSeqList = aSelSeqList;
		itsHelpIndex = aHelpIndex;
		int l_size = itsSelSeqList.size();
		// Lengths are filled in before initializeComponents, because selecting row 0 there fires
		// the listener, which reads itsLengthArr[0]. The list must hold at least one sequence for
		// that selection to succeed.
		itsLengthArr = new int[l_size];
		for (int i = 0; i < l_size; i++) {
			itsLengthArr[i] = ((SelectedSeqInfo) (itsSelSeqList.get(i)))
					.getSeqLength();
		}
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Stacks the entry panel, the scrolled table and the button row from top to bottom.
	 */
	protected void setLayout() {
		// create the table panel
		JPanel l_scrollPanel = new JPanel();
		l_scrollPanel.setLayout(new BoxLayout(l_scrollPanel, BoxLayout.X_AXIS));
		// wrap the table panel around scroll pane
		l_scrollPanel.add(new JScrollPane(itsSnpTbl));

		l_scrollPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// create the main panel
		JPanel l_mainPanel = new JPanel();
		l_mainPanel.setLayout(new BoxLayout(l_mainPanel, BoxLayout.Y_AXIS));
		l_mainPanel.add(addSNPPanel());
		l_mainPanel.add(l_scrollPanel);
		l_mainPanel.add(btnPanel());
		getContentPane().add(l_mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Sizes the dialog by hand rather than through Window.pack: preferred width minus 100, fixed
	 * height 325.
	 */
	public void pack() {
		setModal(true);
		setSize(getPreferredSize().width - 100,325);
		setResizable(false);
		Dimension l_parentSize = getParent().getSize();
		Dimension l_childSize = getSize();
		// Only the parent's size is used, not its position: a parent of 800x600 and a dialog of
		// 500x325 give (150, 138).
		int l_difX = l_parentSize.width / 2 - l_childSize.width / 2;
		int l_difY = l_parentSize.height / 2 - l_childSize.height / 2;
		setLocation(l_difX, l_difY);
	}
	
	protected void initializeComponents() {
		super.initializeComponents();
		itsAddBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_ADD"));
		itsAddBtn.setMnemonic(KeyEvent.VK_A);
		itsAccnNoTxtFld = new JTextField(15);
		itsAccnNoTxtFld.setEditable(false);
		// itsAccnNo is still unset here; the row-0 selection below fills the field.
		itsAccnNoTxtFld.setText(itsAccnNo);
		// Enter triggers OK; the Add button is excluded from being the default further down.
		this.getRootPane().setDefaultButton(itsOkBtn);
		itsAccnNoTxtFld.setBackground(getBackground());
		try {
			itsSnpLocTxtFld = new IntegerField();
			itsSnpLocTxtFld.setMaximumValue(999999999);
		} catch (Exception e) {
			e.printStackTrace();
		}
		itsSnpLocTxtFld.setColumns(15);
		itsMutantBaseTxtFld = new StringField("ATGCatgc", 1, 1);
		itsMutantBaseTxtFld.setColumns(15);
		itsMutantBaseTxtFld.setShowCaps(true);
		Object[] l_columnName = new Object[] {
				MenuBundle.getValue("ACCESSION_LBL"),
				MenuBundle.getValue("SNP_BASE_COLUMN"),
				MenuBundle.getValue("SNP_POS_COLUMN") };
		// Cells start as "" rather than null so the length checks in setValues and validateText
		// work on rows that were never filled.
		Object[][] l_data = new Object[itsSelSeqList.size()][3];
		for (int i = 0; i < itsSelSeqList.size(); i++) {
			SelectedSeqInfo l_seqInfo = (SelectedSeqInfo) itsSelSeqList.get(i);
			l_data[i][ACCNO_COLUMN] = l_seqInfo.getAccNo();
			l_data[i][SNPPOS_COLUMN] = "";
			l_data[i][SNPBASE_COLUMN] = "";
		}
		itsSnpTbl = new JTable(l_data, l_columnName) {
			// Cells change only through validateText's setValueAt, so every stored value has
			// passed its checks.
			public boolean isCellEditable(int l_row, int l_col) {
				return false;
			}
		};
		itsSnpTbl.getTableHeader().setReorderingAllowed(false);
		FontMetrics l_metrics = itsSnpTbl.getFontMetrics(itsSnpTbl.getFont());
		itsSnpTbl.getColumn(MenuBundle.getValue("ACCESSION_LBL"))
				.setPreferredWidth(
						l_metrics.stringWidth(MenuBundle
								.getValue("ACCESSION_LBL")));
		// A list selection model from a JList is given the listener before being installed on the
		// table, so the row-0 selection below already reaches it.
		ListSelectionModel l_selectionMode = new JList().getSelectionModel();
		l_selectionMode.addListSelectionListener(new TableSelectionListener());
		itsSnpTbl.setSelectionModel(l_selectionMode);
		itsSnpTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fires the listener, which loads row 0 into the fields and sets itsSeqLength.
		itsSnpTbl.setRowSelectionInterval(0, 0);
		itsAddBtn.addActionListener(itsBtnListener);
		itsAddBtn.setDefaultCapable(false);
		addWindowListener( new WindowAdapter() {
	      public void windowOpened( WindowEvent e ){ 
	          itsMutantBaseTxtFld.requestFocus();
	      }
	  });

	}

	/**
	 * Rows lacking a base or a position are skipped, so a list shorter than the row count tells
	 * actions that some sequence still lacks a SNP. An exception is printed and stops the loop,
	 * leaving the list partly filled.
	 */
	public void setValues() {
		try {
			itsSnpList.clear();
			Iterator l_itrSelSeq = itsSelSeqList.iterator();
			int l_rowCount = 0;
			while (l_itrSelSeq.hasNext()) {
				SeqFeature l_feature = new SeqFeature();
				SelectedSeqInfo l_seqInfo = (SelectedSeqInfo) l_itrSelSeq
						.next();
				String l_snpString = (String) itsSnpTbl.getValueAt(l_rowCount,
						SNPPOS_COLUMN);
				String l_snpBase = (String) itsSnpTbl.getValueAt(l_rowCount,
						SNPBASE_COLUMN);
				if (l_snpString.length() != 0 && l_snpBase.length() != 0) {
					l_feature.setSeqNo(l_seqInfo.getSeqNo());
					// Parsing and re-formatting normalises the text, e.g. "0042" becomes "42";
					// start and end are the same position because a SNP covers one base.
					l_feature.setLocationDescription(""
							+ Integer.parseInt(l_snpString));
					l_feature.setStartPos(Integer.parseInt(l_snpString));
					l_feature.setEndPos(Integer.parseInt(l_snpString));
					l_feature.setFeatureBases(l_snpBase
							.toUpperCase(Locale.ENGLISH));
					l_feature.setFeatureType("Snp");
					itsSnpList.add(l_feature);
				}
				l_rowCount++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a column of labels beside a column of fields, in the order accession, base, position,
	 * with Add right-aligned beneath. setLabelFor lets the S and M mnemonics move focus to the
	 * position and base fields.
	 */
	private JPanel addSNPPanel() {
		JLabel l_queryInstructionLbl = new JLabel(MenuBundle
				.getValue("ACCESSIONNUMBER_LABEL"));
		l_queryInstructionLbl.setLabelFor(itsAccnNoTxtFld);
		JLabel l_stringLbl = new JLabel(MenuBundle
				.getValue("SNP_POSITION_LBL"));
		l_stringLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		l_stringLbl.setLabelFor(itsSnpLocTxtFld);
		JLabel l_baseLbl = new JLabel(MenuBundle
				.getValue("SNP_MUTANT_BASE_LBL"));
		l_baseLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		l_baseLbl.setLabelFor(itsMutantBaseTxtFld);

		//creating the labels for the fields
		JPanel fNOPanel = new JPanel();
		fNOPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		fNOPanel.add(l_queryInstructionLbl);

		JPanel tostopPanel = new JPanel();
		tostopPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		tostopPanel.add(l_stringLbl);

		JPanel baseLblPanel = new JPanel();
		baseLblPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		baseLblPanel.add(l_baseLbl);

		JPanel fNOLblPanel = new JPanel();
		fNOLblPanel.setLayout(new BoxLayout(fNOLblPanel, BoxLayout.Y_AXIS));
		fNOLblPanel.add(fNOPanel);
		fNOLblPanel.add(baseLblPanel);
		fNOLblPanel.add(tostopPanel); 

		//creating the text fields for the labels
		JPanel fNOTextFieldPanel = new JPanel();
		fNOTextFieldPanel.add(itsAccnNoTxtFld);

		JPanel tostopTextFieldPanel = new JPanel();
		tostopTextFieldPanel.add(itsSnpLocTxtFld);

		JPanel basevariationPanel = new JPanel();
		basevariationPanel.add(itsMutantBaseTxtFld);

		JPanel fnoTextPanel = new JPanel();
		fnoTextPanel.setLayout(new BoxLayout(fnoTextPanel, BoxLayout.Y_AXIS));
		fnoTextPanel.add(fNOTextFieldPanel);
		fnoTextPanel.add(basevariationPanel);
		fnoTextPanel.add(tostopTextFieldPanel);

		JPanel deriveTextPanel = new JPanel();
		deriveTextPanel.setLayout(new BoxLayout(deriveTextPanel,
				BoxLayout.X_AXIS));
		deriveTextPanel.add(fNOLblPanel);
		deriveTextPanel.add(fnoTextPanel);

		JPanel l_deriveBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		l_deriveBtnPanel.add(itsAddBtn);

		JPanel l_mainPanel = new JPanel();
		l_mainPanel.setLayout(new BoxLayout(l_mainPanel, BoxLayout.Y_AXIS));
		l_mainPanel.add(deriveTextPanel);
		l_mainPanel.add(l_deriveBtnPanel);
		l_mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createRaisedBevelBorder()));
		return l_mainPanel;
	}

	public List getSnpList() {
		return itsSnpList;
	}

	/**
	 * OK and Help take Cancel's preferred size so the three buttons match.
	 */
	private JPanel btnPanel() {
		itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		JPanel l_dummyPanel = new JPanel();
		l_dummyPanel.setLayout(new BoxLayout(l_dummyPanel, BoxLayout.Y_AXIS));
		JPanel l_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		l_buttonPanel.add(itsOkBtn);
		l_buttonPanel.add(itsCancelBtn);
		l_buttonPanel.add(itsHelpBtn);
		return l_buttonPanel;
	}

	/**
	 * Stores the SNP position and base entered in the GUI into the selected
	 * row. If the input is invalid, appropriate error message will be
	 * displayed and <code>false</code> will be returned. Else, <code>true
	 * </code> will be returned.
	 */
	private boolean validateText() {
		// Only the position is checked here; actions has already checked that the base is
		// non-empty.
		if (itsSnpLocTxtFld.getText().length() == 0) {
			Object[] l_options = { MenuBundle.getValue("DIALOG_BUTTON_OK") };
			JOptionPane.showOptionDialog(itsParentFrame, MSGBundle
					.getValue("EMPTY_FIELD_NUMBER"), MSGBundle
					.getValue("INVALIDNUMBER"), JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE, null, l_options, l_options[0]);
			itsSnpLocTxtFld.requestFocus();
			return false;
		}
		int l_sTvalue = Integer.parseInt(itsSnpLocTxtFld.getText().trim());
		// Valid range is 1 to the selected sequence's length, both inclusive; e.g. for length 500,
		// 0 and 501 are rejected.
		if (l_sTvalue < 1 || l_sTvalue > itsSeqLength) {
			String beginLine = System.getProperty("space");
			StringBuffer buf = new StringBuffer(60);
			buf.append(MSGBundle.getValue("VALID_RANGE"));
			buf.append(beginLine);
			buf.append("1");
			buf.append(beginLine);
			buf.append(MSGBundle.getValue("AND"));
			buf.append(beginLine);
			buf.append(itsSeqLength);
			buf.append(".");
			JOptionPane.showMessageDialog(itsParentFrame, buf.toString(),
					MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			itsSnpLocTxtFld.grabFocus();
			return false;
		} else {
			// On success the entry is committed to the selected row and selection wraps to the
			// next row: with 3 rows, row 2 moves to (2+1)%3 = 0. The selection change makes the
			// listener load that row's stored values into the fields.
			int l_row = itsSnpTbl.getSelectedRow();
			int l_nextRow = (l_row + 1) % itsSnpTbl.getRowCount();
			// The untrimmed field text is stored; setValues parses it again later.
			itsSnpTbl.setValueAt(itsSnpLocTxtFld.getText(), l_row,
					SNPPOS_COLUMN);
			itsSnpTbl.setValueAt(itsMutantBaseTxtFld.getText(), l_row,
					SNPBASE_COLUMN);
			if (l_row != -1) {
				itsSnpTbl.setRowSelectionInterval(l_nextRow, l_nextRow);
				itsMutantBaseTxtFld.grabFocus();
			}
		}
		return true;
	}

	/**
	 * called on clicking on buttons in the dlg.
	 */
	protected void actions(ActionEvent aActionEvent) {
		/** if ok/submit button is clicked */
		if (aActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// OK first validates and commits the fields currently shown, then checks every row.
			if (itsMutantBaseTxtFld.getText().length() == 0
					&& itsSnpLocTxtFld.getText().length() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("VALID_BASE_POS"), MSGBundle
						.getValue("INVALID_BASE_POSITION"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}
			if (itsMutantBaseTxtFld.getText().length() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("EMPTY_FIELD_CHARACTER"), MSGBundle
						.getValue("INVALIDCHARACTER"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}
			if (!validateText())
				return;
			setValues();
			// Any row without both values keeps the dialog open with an error.
			if (itsSnpList.size() != itsSnpTbl.getRowCount()) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("VALID_BASE_POS"), MSGBundle
						.getValue("INVALID_BASE_POSITION"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
			} else {
				// Hiding the modal dialog returns control to the code that showed it, which can
				// then read itsOption and getSnpList.
				itsOption = 0;
				setVisible(false);
			}
		}

		/** if add button is clicked */
		if (aActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_ADD"))) {
			// Add runs the same field checks but ignores validateText's result and does not
			// require other rows to be filled.
			if (itsMutantBaseTxtFld.getText().length() == 0
			&& itsSnpLocTxtFld.getText().length() == 0) {
		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
				.getValue("VALID_BASE_POS"), MSGBundle
				.getValue("INVALID_BASE_POSITION"),
				JOptionPane.ERROR_MESSAGE);
		itsMutantBaseTxtFld.grabFocus();
		return;
	}
			if (itsMutantBaseTxtFld.getText().length() != 0) {
                validateText();
			} else {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("EMPTY_FIELD_CHARACTER"), MSGBundle
						.getValue("INVALIDCHARACTER"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.requestFocus();
			}
		}

		if (aActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				/** show the help dialog */
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ec) {
				ec.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the entry fields and buttons in step with the table selection: one selected row loads
	 * that row, no selection disables Add and OK and clears the fields. Under single selection
	 * these are the only two cases.
	 */
	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent aEvent) {
			int l_row = itsSnpTbl.getSelectedRow();
			if (itsSnpTbl.getSelectedRowCount() == 1) {
				itsAddBtn.setEnabled(true);
				itsOkBtn.setEnabled(true);
				/** get the accession no from the selected row */
				itsAccnNo = (String) itsSnpTbl.getValueAt(l_row, ACCNO_COLUMN);
				// Sets the upper bound that validateText checks the position against.
				itsSeqLength = itsLengthArr[l_row];
				String l_snpBase = (String) (itsSnpTbl.getValueAt(l_row,
						SNPBASE_COLUMN));
				String l_snpPos = (String) (itsSnpTbl.getValueAt(l_row,
						SNPPOS_COLUMN));
				itsAccnNoTxtFld.setText(itsAccnNo);
				itsSnpLocTxtFld.setText(l_snpPos);
				itsMutantBaseTxtFld.setText(l_snpBase);
				return;
			}
			itsAddBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			itsAccnNoTxtFld.setText("");
			itsSnpLocTxtFld.setText("");
			itsMutantBaseTxtFld.setText("");
		}
	}
}
