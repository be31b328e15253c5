package com.braderen.oligoproject.blast.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/*
 * This panel displays the Blast searches in a table, together with the
 * accession number and a button for the Blast details.
 */
public class BlastPanel extends ViewPanel {
	
	private JButton itsBlastDetailBtn;
	protected JTextField itsAccnNumTxtFld;
	
	public BlastPanel(PDefaultTableModel tableModel) {
		super(tableModel);
		init();
		setLayout();
	}
	
	private void init() {
		itsTable = new JTable(itsTableModel) {
			/*
			 * Override this method so the status column shows "Complete" for finished searches
			 */
			public Object getValueAt(final int row, final int col) {
				if (col == 3) {
					// The cast assumes the model stores this column as a String; a null value
					// throws at the equals call below.
					final String str = (String) super.getValueAt(row, col);
					final String strToChk = str;
					// Only the statuses at indices 0 and 3 are shown as stored; every other status
					// value is displayed as an underlined "Complete" link.
					if (strToChk.equals(IAppParameters.SEARCH_STATUS[3]) || 
					    strToChk.equals(IAppParameters.SEARCH_STATUS[0])) {
						return str;
					}
					else {
						return "<HTML><U>Complete</U></HTML>";
					}
				}
				else { 
					return super.getValueAt(row, col);
				}
			}
			
			/*
			 * Override this method so we can set the status in a cell in a row to be a different color.
			 * The status column is blue and all other columns are black.  */
			public TableCellRenderer getCellRenderer(final int row, final int col) {

				// The renderer is shared by all cells of the column class, so the colour is set on
				// every call and cannot carry over from a previous cell.
				final TableCellRenderer renderer = getDefaultRenderer(getColumnClass(col));
				// A null value is passed only to obtain the component so its foreground can be set
				// before the real rendering call.
				final Component component = renderer.getTableCellRendererComponent(this, null, false, false, row, col);

				setForegroundColor(component, row, col);

				return renderer;
			}
		};

		// Column indices are hard-coded to 3 for status, so columns must stay in model order.
		itsTable.getTableHeader().setReorderingAllowed(false);
		// The button has no text here; callers set its label and listener through
		// getBlastDetailBtn.
		itsBlastDetailBtn = new JButton("");

		itsAccnNumTxtFld = new JTextField(8);
		itsAccnNumTxtFld.setEditable(false);
		// Matching selection and background colours hides highlighting in the read-only field.
		itsAccnNumTxtFld.setSelectionColor(BlastPanel.this.getBackground());
		itsAccnNumTxtFld.setBackground(BlastPanel.this.getBackground());
		itsAccnNumTxtFld.setSelectedTextColor(Color.black);
	}
	
	private void setLayout() {
		
		final JPanel accnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accnPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
		accnPanel.add(itsAccnNumTxtFld);
		
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsBlastDetailBtn);
		
		final JPanel consolidatedPanel = new JPanel(new BorderLayout());
		consolidatedPanel.add(accnPanel, BorderLayout.WEST);
		consolidatedPanel.add(buttonPanel, BorderLayout.EAST);
		
		JScrollPane resultDisplayScrollPane = new JScrollPane(itsTable);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(consolidatedPanel);
		add(resultDisplayScrollPane);
	}
	
	public void setAccessionNumber(String accnNumber) {
		itsAccnNumTxtFld.setText(accnNumber);
	}
	
	public JButton getBlastDetailBtn() {
		return itsBlastDetailBtn;
	}
	
	// Status column in blue, all other columns in black
	protected void setForegroundColor(Component component, final int row, final int col) {
		if (col == 3) {
			component.setForeground(Color.blue);
		}
		else {
			component.setForeground(Color.black);
		}
	}
}
