/*
 * Lets the user choose which FRET probe properties are printed, through nine check boxes laid out
 * in two columns. The boxes start from the FRETPrintParameters object given to the constructor,
 * and setValues writes their states back into that same object, so the caller reads the choices
 * from it. Separately, the panel builds three parallel lists of design-parameter columns, headers
 * and units. This needs setParamColNamesHashMap to be called first and fillAllParamLists after it.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.data.FRETPrintParameters;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class FRETPrintPanel extends JPanel {

    /**
     * Unit labels that fillAllParamLists puts into the unit list, one per parameter column.
     */
    final String TM_UNIT = "\u00baC"; 
    final String DG_UNIT = "\u0394G"; 
    final String CAL_UNIT = "Kcal/Mol"; 
    final String LENGTH_UNIT = "bp"; 
    final String NO_UNIT = "na"; 

    /**
     * Parameter column-name map from setParamColNamesHashMap; fillAllParamLists looks up its
     * column keys here.
     */
    private HashMap itsParamColNamesHashMap; 

    List itsProbeUnitList; 
    /**
     * These three lists are index-aligned and always the same length once fillAllParamLists has
     * run; before that they are null.
     */
    private List itsProbeParamDBColsList; 
    private List itsProbeParamHeaderList; 
    private List itsProbeParamUnitsList; 

    private ArrayList itsHeaderList; 
    private List itsProbeDBColsList; 

    private JCheckBox itsTypeChkBox;

    private JCheckBox itsStatusChkBox;
    private JCheckBox itsRatingChkBox;
    private JCheckBox itsStartposChkBox;
    private JCheckBox itsLengthChkBox;
    private JCheckBox itsTmChkBox;
    private JCheckBox itsGcperChkBox;
    private JCheckBox itsHPDgInternalChkBox;
    private JCheckBox itsDimerDgInternalChkBox;
    private JCheckBox itsRunlengthChkBox;


    /**
     * Shared with the caller: the constructor reads from this object and setValues writes into it,
     * not into a copy.
     */
    private FRETPrintParameters itsFRETPrintParameters; 
    protected HashMap itsColNamesHashMap; 

    //CONSTANTS
    final int INCLUDE_CORRESPONDING_PARAM = 0;
    final int INCLUDE_ALL_PARAM = 1;
    final int NO_PARAM = 2;
    private int itsParamToInclude;

    /**
     * Table name plus a trailing dot; it is prefixed to each column name so the list holds
     * table-qualified names.
     */
    private String itsParamTableName; 

    /**
     * Places the column of probe property boxes beside the column of dimer, hairpin and run-length
     * boxes.
     */
    public FRETPrintPanel( FRETPrintParameters fretPrintParams ) {
        itsFRETPrintParameters = fretPrintParams; 
        initializeComponents();
        setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
        setAlignmentY( Component.TOP_ALIGNMENT );
        add( probePanel() );
        add(dgPanel()); 
    }


    private void initializeComponents() {
        itsStatusChkBox = new JCheckBox( MenuBundle.getValue( "STATUS_CHKBOX" ), itsFRETPrintParameters.isProdQuality() );
        itsStatusChkBox.setMnemonic( KeyEvent.VK_Q );
        itsRatingChkBox = new JCheckBox( MenuBundle.getValue( "RATING_CHKBOX" ), itsFRETPrintParameters.isRating());
        itsRatingChkBox.setMnemonic( KeyEvent.VK_R );

        itsStartposChkBox = new JCheckBox( MenuBundle.getValue( "POS_CHKBOX" ), itsFRETPrintParameters.isPosition() );
        itsStartposChkBox.setMnemonic( KeyEvent.VK_P );

        itsLengthChkBox = new JCheckBox( MenuBundle.getValue( "LEN_CHKBOX" ), itsFRETPrintParameters.isLength());
        itsLengthChkBox.setMnemonic( KeyEvent.VK_L );

        itsRunlengthChkBox = new JCheckBox( MenuBundle.getValue( "RUNLENGTH" ), itsFRETPrintParameters.isRunLength());
        itsRunlengthChkBox.setMnemonic( KeyEvent.VK_U );

        itsTmChkBox = new JCheckBox( MenuBundle.getValue( "TM_CHKBOX" ), itsFRETPrintParameters.isTM() );
        itsTmChkBox.setMnemonic( KeyEvent.VK_T );

        itsGcperChkBox = new JCheckBox( MenuBundle.getValue( "GC_PER_CHKBOX" ), itsFRETPrintParameters.isGCPer() );
        itsGcperChkBox.setMnemonic( KeyEvent.VK_G );

        itsHPDgInternalChkBox = new JCheckBox( MenuBundle.getValue( "PROBE_HAIRPIN_CHKBOX" ), itsFRETPrintParameters.isInternalHairpinDg() );
        itsHPDgInternalChkBox.setMnemonic( KeyEvent.VK_I );

        itsDimerDgInternalChkBox = new JCheckBox( MenuBundle.getValue( "PROBE_SELFDIMER_CHKBOX" ), itsFRETPrintParameters.isInternalSelfDimerDg() );
        itsDimerDgInternalChkBox.setMnemonic( KeyEvent.VK_F );

    }


    /**
     * Copies the current state of every box into the shared parameters, one setter per box.
     */
    public void setValues() {
        itsFRETPrintParameters.setIsProdQuality( itsStatusChkBox.isSelected() );
        itsFRETPrintParameters.setIsRating( itsRatingChkBox.isSelected() );
        itsFRETPrintParameters.setIsPosition( itsStartposChkBox.isSelected() );
        itsFRETPrintParameters.setIsLength( itsLengthChkBox.isSelected() );
        itsFRETPrintParameters.setIsTM( itsTmChkBox.isSelected() );
        itsFRETPrintParameters.setIsGCPer( itsGcperChkBox.isSelected() );
        itsFRETPrintParameters.setIsInternalHairpinDg(itsHPDgInternalChkBox.isSelected()); 
        itsFRETPrintParameters.setIsInternalSelfDimerDg(itsDimerDgInternalChkBox.isSelected()); 
        itsFRETPrintParameters.setIsRunLength(itsRunlengthChkBox.isSelected());         
    }


    /**
     * Status, rating, position, length, Tm and GC% boxes, stacked vertically.
     */
    protected JPanel probePanel() {
        JPanel propPanel = new JPanel();
        propPanel.setLayout( new VerticalFlowLayout() );
        propPanel.add( itsStatusChkBox  );
        propPanel.add( itsRatingChkBox  );

        propPanel.add( itsStartposChkBox  );
        propPanel.add( itsLengthChkBox  );
        propPanel.add( itsTmChkBox  );
        propPanel.add( itsGcperChkBox  );
        return propPanel;
    }

    /**
     * Self-dimer and hairpin ΔG boxes plus run length, stacked in a second column.
     */
    protected JPanel dgPanel() {
        JPanel propPanel = new JPanel();
        propPanel.setLayout( new VerticalFlowLayout() );
        propPanel.add( itsDimerDgInternalChkBox );
        propPanel.add( itsHPDgInternalChkBox );
        propPanel.add(itsRunlengthChkBox); 
        return propPanel;

    }

    /**
     * Sets all nine boxes that setValues reads to the same state, so a following setValues records
     * that state for every property.
     */
    public void selectAll( boolean selectAllFlag ) {
        itsStatusChkBox.setSelected( selectAllFlag );
        itsRatingChkBox.setSelected( selectAllFlag );
        itsStartposChkBox.setSelected( selectAllFlag );
        itsGcperChkBox.setSelected( selectAllFlag );
        itsLengthChkBox.setSelected( selectAllFlag );
        itsTmChkBox.setSelected( selectAllFlag );
        itsRunlengthChkBox.setSelected(selectAllFlag); 
        itsHPDgInternalChkBox.setSelected( selectAllFlag );
        itsDimerDgInternalChkBox.setSelected( selectAllFlag );
    }

    public List getProbeDBColsList() {
        return itsProbeDBColsList;
    }

    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

    public FRETPrintParameters getFRETProbePrintParams() {
        return itsFRETPrintParameters; 
    }

    public List getProbeUnitList() {
        return itsProbeUnitList; 
    }
    // get header part from params spec area of the probe exportDlg 
    public List getProbeParamHeaderList() {
        return itsProbeParamHeaderList; 
    }
    // get unit part from params spec area of the probe exportDlg

    public List getProbeParamUnitList() {
        return itsProbeParamUnitsList; 
    }
    // get db column names form params spec area of the probe exportDlg

    public List getProbeParamDBColsList() {
        return itsProbeParamDBColsList; 
    }

    /**
     * The map must hold "TABLENAME" along with the parameter column keys fillAllParamLists reads.
     */
    public void setParamColNamesHashMap( HashMap paramColNamesHashMap ) {
        // Must run before fillAllParamLists. The table name is read only here, so a later change
        // to the map's TABLENAME entry is not picked up until this is called again.
        itsParamColNamesHashMap = paramColNamesHashMap;
        itsParamTableName = itsParamColNamesHashMap.get( "TABLENAME" ) + ".";
    }


    /**
     * The three lists are filled together, so one index gives a column, its header and its unit.
     * For example, index 0 is the minimum length in bp. Both the min and max length use the
     * length-range header, and both Tm entries share the Tm header, so a header can appear twice.
     * Call this only after setParamColNamesHashMap; otherwise the map lookup throws
     * NullPointerException.
     */
    public void fillAllParamLists() {
        // Fresh lists are made on every call, so calling again rebuilds them rather than
        // appending. Lists handed out earlier by the getters keep their old contents.
        itsProbeParamDBColsList = new ArrayList();
        itsProbeParamUnitsList =  new ArrayList(); 
        itsProbeParamHeaderList =  new ArrayList(); 
        itsProbeParamDBColsList.add( itsParamTableName + itsParamColNamesHashMap.get( "PROBEMINLENGTH" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "LENGTH_RANGE_LBL" ) );
        itsProbeParamUnitsList.add( LENGTH_UNIT ); 

        itsProbeParamDBColsList.add( itsParamTableName + itsParamColNamesHashMap.get( "PROBEMAXLENGTH" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "LENGTH_RANGE_LBL" ) );
        itsProbeParamUnitsList.add( LENGTH_UNIT); 

        // The Tm difference and its tolerance both use the Tm header and the Tm unit.
        itsProbeParamDBColsList.add( itsParamTableName + itsParamColNamesHashMap.get( "FRETPRMTMDIFF" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "TARGET_PRB_TM_LBL" ) );
        itsProbeParamUnitsList.add( TM_UNIT ); 

        itsProbeParamDBColsList.add( itsParamTableName + itsParamColNamesHashMap.get( "FRETPRMTMDIFFTOLERANCE" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "TARGET_PRB_TM_LBL" ) );
        itsProbeParamUnitsList.add( TM_UNIT ); 

          // The hairpin and self-dimer entries each have their own header and use the ΔG unit
          // label.
          itsProbeParamDBColsList.add( itsParamTableName  + itsParamColNamesHashMap.get( "FRET_HAIRPININTERNALDG" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "EXPORT_HP_DG_INT" ) ); 
        itsProbeParamUnitsList.add( DG_UNIT ); 

        itsProbeParamDBColsList.add( itsParamTableName  + itsParamColNamesHashMap.get( "FRET_SELFDIMERINTERNALDG" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "EXPORT_DIMER_DG_INT" ) );  
        itsProbeParamUnitsList.add( DG_UNIT ); 

        // Run length takes the na label, since it has no unit.
        itsProbeParamDBColsList.add( itsParamTableName  + itsParamColNamesHashMap.get( "FRET_MAXRUNLEN" ) );
        itsProbeParamHeaderList.add( MenuBundle.getValue( "EXPORT_RUN_LEN" ) );
        itsProbeParamUnitsList.add( NO_UNIT ); 

        
    }



}
