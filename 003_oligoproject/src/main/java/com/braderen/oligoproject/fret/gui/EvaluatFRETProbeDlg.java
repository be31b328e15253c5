/*
 * Builds a Swing dialog titled "Evaluate FRET Probe" with a combo box of four evaluate/design
 * modes stacked above a tabbed pane. The tabbed pane's "Assay" tab holds four sequence entry
 * fields (sense primer, antisense primer, probe 1, probe 2), and its "Parameters" tab holds a
 * single label. The constructor must run initializeComponents before setLayout, because the layout
 * methods add the combo box and fields created there; pack then sizes the dialog to the finished
 * layout.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class EvaluatFRETProbeDlg  extends PAbstractDlg {
	/**
	 * The eight nucleotide letters in both cases, passed to each of the four sequence fields built
	 * in initializeComponents.
	 */
	private final char[] ALLOWED_CHARS={'a','t','g','c','A','T','G','C'};
	private JComboBox itsOptionsCmbBox ;
	private StringField itsSensePrimerField ;
	private StringField itsAntiSensePrimerField;
	private StringField itsProbe1Field ;
	private StringField itsProbe2Field;

	public EvaluatFRETProbeDlg(TopFrame parent,String seq){
		super(parent,"Evaluate FRET Probe");		
		// Must come first: setLayout adds itsOptionsCmbBox and the four fields, and adding null
		// components would fail.
		initializeComponents();
		setLayout();
		
		this.pack();	
	}

	protected void initializeComponents() {
		// The three button fields are inherited from PAbstractDlg and are created here without
		// text.
		itsCancelBtn = new JButton( );
		itsOkBtn = new JButton();
		itsHelpBtn = new JButton();
		itsOptionsCmbBox = new JComboBox();
		//Options
		itsOptionsCmbBox.addItem("Evaluate FRET Probe and Design Primer");
		itsOptionsCmbBox.addItem("Evaluate Primer and Design FRET Probe");
		itsOptionsCmbBox.addItem("Evaluate FRET Probe and Primer Pair");
		itsOptionsCmbBox.addItem("Evaluate one probe and Design other probe and Primer Pair");		
		
		
		//Assay Panel
		itsSensePrimerField = new StringField(ALLOWED_CHARS,50,30);
		itsSensePrimerField.setColumns(20);
		itsAntiSensePrimerField= new StringField(ALLOWED_CHARS,50,30);
		itsAntiSensePrimerField.setColumns(20);
		itsProbe1Field = new StringField(ALLOWED_CHARS,50,30);
		itsProbe1Field.setColumns(20);
		itsProbe2Field=new  StringField(ALLOWED_CHARS,50,30);
		itsProbe2Field.setColumns(20);
	}

	private void setValues() {		

	}

	/**
	 * Returns the sense primer field, which is the first row of the Assay tab.
	 */
	public Component getIntiatorComponent() {
		
		return itsSensePrimerField;
	}

	protected void actions(ActionEvent e) {}

	protected void setLayout() {
		// Options row on top, tabs below, stacked by a vertical BoxLayout.
		JPanel itsMainPanel = new JPanel();
		itsMainPanel.setLayout(new BoxLayout(itsMainPanel,BoxLayout.Y_AXIS));
		itsMainPanel.add(getOptionPanel());
		itsMainPanel.add(getTabbedPan());
		
		getContentPane().add(itsMainPanel);
	}
	
	private JTabbedPane getTabbedPan(){
		JTabbedPane topTabbedPane=new JTabbedPane();
		topTabbedPane.add("Assay",getAssayPanel());
		topTabbedPane.add("Parameters",getParameterPanel());
		return topTabbedPane;
	}
	
	private JPanel getOptionPanel(){		
		JPanel temp=new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp.add(new JLabel("Options"));
		temp.add(itsOptionsCmbBox);
		return temp;
	}
	
	/**
	 * Labels and fields sit in two parallel GridLayout(0,1) columns, so a label lines up with its
	 * field only if both columns add rows in the same order: sense, antisense, probe 1, probe 2.
	 */
	private JPanel getAssayPanel(){
		JPanel rtnPan=new JPanel();
		JLabel primer2Lbl=new JLabel("Probe 2");
		JLabel primer1Lbl=new JLabel("Probe 1");
		JLabel apSensePrimerLbl=new JLabel("Antisense Primer");
		JLabel senseLbl=new JLabel("Sense Primer");
		JPanel labelPan=new JPanel(new GridLayout(0,1));
		labelPan.add(senseLbl);
		labelPan.add(apSensePrimerLbl);
		labelPan.add(primer1Lbl);
		labelPan.add(primer2Lbl);
		
		// Each field is wrapped in a left-aligned FlowLayout panel so it keeps its 20-column width
		// instead of stretching to fill the grid cell.
		JPanel temp=new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp.add(itsProbe2Field);
		JPanel temp1=new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp1.add(itsProbe1Field);
		JPanel temp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp2.add(itsAntiSensePrimerField);
		JPanel temp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp3.add(itsSensePrimerField);
		JPanel fieldPanel=new JPanel(new GridLayout(0,1));
		fieldPanel.add(temp3);
		fieldPanel.add(temp2);
		fieldPanel.add(temp1);
		fieldPanel.add(temp);
	
		rtnPan.setLayout(new BoxLayout(rtnPan,BoxLayout.X_AXIS));
		rtnPan.add(labelPan);
		rtnPan.add(fieldPanel);
		rtnPan.setBorder(BorderFactory.createTitledBorder("Specify Sequence"));
		
		return rtnPan;
	}
	/**
	 * Holds only a "ParameterPanel" label.
	 */
	private JPanel getParameterPanel(){
		JPanel temp=new JPanel();
		temp.add(new  JLabel("ParameterPanel"));
		return temp;
	}
	
	
	
  public static void main(String args[]){
	}
}
