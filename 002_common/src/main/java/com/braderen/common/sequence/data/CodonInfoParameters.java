/*
 * Holds the codon choices for eighteen genetic-code tables, and the start and stop codon lists
 * taken from one of them. Each table is a Codon array wrapped in a DefaultComboBoxModel, and
 * itsModelArr lists those models in the order of the type constants, so a type number such as
 * ECHINODERM_MITOCONDRIAL (11) indexes its model directly. The constructor reads the model at
 * getOrganismType(), which is still STANDARD then, and splits it into start and stop lists by each
 * codon's start flag. Later calls to setOrganismType or setModelArr do not rebuild those lists;
 * callers set them with setStartCodonList and setStopCodonList.
 */
package com.braderen.common.sequence.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class CodonInfoParameters implements Serializable{
    
    static final long seialVersionUID = -3892839183653736848L;
    
    
    /**
     * Table numbers 0 to 17; each is both the index of the matching model in itsModelArr and a
     * case label in getCodonArr. They are instance fields, so they are read through an object, but
     * their constant initializers still let them serve as switch labels.
     */
    public final int STANDARD =0; public final int VERTEBRATE_MITOCONDRIAL = 1; public final int YEAST_MITOCONDRIAL = 2;
    public final int MOLD_MITOCONDRIAL = 3;  public final int PROTOZOAN_MITOCONDRIAL = 4;public final int COELENTERATE_MITOCONDRIAL = 5;
    public final int MYCOPLASMA = 6; public final int SPRIROPLASMA = 7; public final int INVERTEBRATE_MITOCHONDRIAL = 8;
    public final int CILIATE_MACRONUCLEAR = 9;public final int DASYCLADACEAN = 10; public final int ECHINODERM_MITOCONDRIAL = 11;
    public final int ALTERNATIVE_CILIATE_MACRONUCLEAR = 12; public final int EUBACTERIAL = 13;
    public final int ALTERNATIVE_YEAST = 14; public final int ASCIDIAN_MITOCONDRIAL = 15;
    public final int FLATWORM_MITOCHONDRIAL = 16;public final int BLEPHARISMA_NUCLEAR_CODE = 17;
    public final int START_CODON = 0; public final int STOP_CODON = 1;
    
    
    /**
     * In every table below, each Codon is built as selected, and its third argument marks it as a
     * start codon (true) or a stop codon (false). For example, STANDARD gives one start codon,
     * ATG, and three stop codons: TAA, TAG and TGA.
     */
    private  Codon[] STANDARD_CODON_ARR ={new Codon("ATG",true,true),          new Codon("TAA",true,false),
    new Codon("TAG",true,false),new Codon("TGA",true,false)
    };
    
    private  Codon[] VERTEBRATE_CODON_ARR ={new Codon("ATT",true,true), new Codon("ATC",true,true),
    new Codon("ATA",true,true),new Codon("GTG",true,true),
    new Codon("ATG",true,true),new Codon("TAA",true,false),
    new Codon("TAG",true,false),new Codon("AGA",true,false),
    new Codon("AGG",true,false)
    };
    
    private  Codon[] YEAST_CODON_ARR ={new Codon("ATG",true,true),new Codon("TAA",true,false),
    new Codon("TAG",true,false)
    };
    
    /**
     * The mold, protozoan, coelenterate, mycoplasma and spiroplasma tables list the same ten
     * codons, but each holds its own Codon objects. Changing the selected or start flag of a codon
     * in one table therefore leaves the others unchanged.
     */
    private  Codon[] MOLD_CODON_ARR ={new Codon("TTA",true,true),new Codon("TTG",true,true),
    new Codon("CTG",true,true),new Codon("ATT",true,true),
    new Codon("ATC",true,true),new Codon("ATA",true,true),
    new Codon("ATG",true,true),new Codon("GTG",true,true),
    new Codon("TAA",true,false), new Codon("TAG",true,false)
    };
    
    private  Codon[] PROTOZOAN_CODON_ARR  ={ new Codon("TTA",true,true),
    
    new Codon("TTG",true,true),
    new Codon("CTG",true,true),
    new Codon("ATT",true,true),
    
    new Codon("ATC",true,true),
    new Codon("ATA",true,true),
    new Codon("ATG",true,true),
    
    new Codon("GTG",true,true),
    new Codon("TAA",true,false),
    new Codon("TAG",true,false)
    
    };
    
    private  Codon[] COLENTERATE_CODON_ARR ={new Codon("TTA",true,true),
    new Codon("TTG",true,true),
    
    new Codon("CTG",true,true),
    new Codon("ATT",true,true),
    new Codon("ATC",true,true),
    
    new Codon("ATA",true,true),
    new Codon("ATG",true,true),
    new Codon("GTG",true,true),
    
    new Codon("TAA",true,false),
    new Codon("TAG",true,false)
    };
    
    private  Codon[] MYCOPLASMA_CODON_ARR ={ new Codon("TTA",true,true),
    new Codon("TTG",true,true),
    
    new Codon("CTG",true,true),
    new Codon("ATT",true,true),
    new Codon("ATC",true,true),
    
    new Codon("ATA",true,true),
    new Codon("ATG",true,true),
    new Codon("GTG",true,true),
    
    new Codon("TAA",true,false),
    new Codon("TAG",true,false)
    
    };
    
    private  Codon[] SPRIROPLASMA_CODON_ARR ={ new Codon("TTA",true,true),
    new Codon("TTG",true,true),
    
    new Codon("CTG",true,true),
    new Codon("ATT",true,true),
    new Codon("ATC",true,true),
    
    new Codon("ATA",true,true),
    new Codon("ATG",true,true),
    new Codon("GTG",true,true),
    
    new Codon("TAA",true,false),
    new Codon("TAG",true,false)
    };
    
    private  Codon[] INVERTEBRATE_CODON_ARR ={new Codon("TTG",true,true),
    new Codon("ATT",true,true),new Codon("ATA",true,true),
    new Codon("ATG",true,true),new Codon("TAA",true,false),new Codon("TAG",true,false)
    };
    
    private  Codon[] CILIATE_CODON_ARR ={new Codon("ATG",true,true),new Codon("TGA",true,false)
    };
    
    
    
    private  Codon[] DASYCLADACEAN_CODON_ARR ={ new Codon("ATG",true,true),new Codon("TGA",true,false)
    };
    
    private  Codon[] ECHINODERMS_CODON_ARR ={new Codon("ATG",true,true),new Codon("TAA",true,false),new Codon("TAG",true,false)
    };
    
    private  Codon[] ALTERNATIVE_CODON_ARR ={new Codon("ATG",true,true),new Codon("TAA",true,false)
    };
    
    private  Codon[] EUBACTERIAL_CODON_ARR ={ new Codon("ATG",true,true),new Codon("TTG",true,true),
    new Codon("ATT",true,true),new Codon("CTG",true,true),
    new Codon("GTG",true,true),new Codon("TAA",true,false),
    new Codon("TAG",true,false),new Codon("TGA",true,false)
    
    };
    
    private  Codon[] ALTERNATIVE_YEAST_CODON_ARR ={new Codon("ATG",true,true),new Codon("CTG",true,true),
    new Codon("TAA",true,false),new Codon("TAG",true,false),new Codon("TGA",true,false)
    };
    
    private  Codon[] ASCIDIAN_CODON_ARR ={ new Codon("ATG",true,true),new Codon("TAA",true,false),new Codon("TAG",true,false)
    };
    
    private  Codon[] FLATWORM_CODON_ARR =  {new Codon("ATG",true,true),new Codon("TAG",true,false)
    };
    
    private  Codon[]  BLEPHARISMA_CODON_ARR={new Codon("ATG",true,true),
    new Codon("TGA",true,false),new Codon("TAG",true,false)
    };
    
    
    /**
     * Each model keeps the Codon objects of its array, so a flag changed on a model element is
     * also seen through getCodonArr for the same table. A DefaultComboBoxModel built from a
     * non-empty array starts with its first element selected.
     */
    private DefaultComboBoxModel itsStandardModel = new DefaultComboBoxModel(STANDARD_CODON_ARR);
    
    private DefaultComboBoxModel itsVertebrateModel = new DefaultComboBoxModel(VERTEBRATE_CODON_ARR);
    
    private DefaultComboBoxModel itsYeastModel = new DefaultComboBoxModel(YEAST_CODON_ARR);
    
    private DefaultComboBoxModel itsMoldModel = new DefaultComboBoxModel(MOLD_CODON_ARR);
    
    private DefaultComboBoxModel itsProtozoanModel = new DefaultComboBoxModel(PROTOZOAN_CODON_ARR);
    
    private DefaultComboBoxModel itsColenterateModel = new DefaultComboBoxModel(COLENTERATE_CODON_ARR);
    
    private DefaultComboBoxModel itsMycoplasmaModel = new DefaultComboBoxModel(MYCOPLASMA_CODON_ARR);
    
    private DefaultComboBoxModel itsSpriroplasmaModel = new DefaultComboBoxModel(SPRIROPLASMA_CODON_ARR);
    
    private DefaultComboBoxModel itsInvertebrateModel = new DefaultComboBoxModel(INVERTEBRATE_CODON_ARR);
    
    private DefaultComboBoxModel itsCiliateModel = new DefaultComboBoxModel(CILIATE_CODON_ARR);
    
    private DefaultComboBoxModel itsDasycladaceanModel = new DefaultComboBoxModel(DASYCLADACEAN_CODON_ARR);
    
    private DefaultComboBoxModel itsEchinodermsModel = new DefaultComboBoxModel(ECHINODERMS_CODON_ARR);
    
    private DefaultComboBoxModel itsAlternativeModel = new DefaultComboBoxModel(ALTERNATIVE_CODON_ARR);
    
    private DefaultComboBoxModel itsEubacterialModel = new DefaultComboBoxModel(EUBACTERIAL_CODON_ARR);
    
    private DefaultComboBoxModel itsAlternativeYeastModel = new DefaultComboBoxModel(ALTERNATIVE_YEAST_CODON_ARR);
    
    private DefaultComboBoxModel itsAscidianModel = new DefaultComboBoxModel(ASCIDIAN_CODON_ARR);
    
    private DefaultComboBoxModel itsFlatwormModel = new DefaultComboBoxModel(FLATWORM_CODON_ARR);
    
    private DefaultComboBoxModel itsBlepharismaModel = new DefaultComboBoxModel(BLEPHARISMA_CODON_ARR);
    
    
    
    
    /**
     * Both types start at STANDARD (0). Within this class, itsCodonSearchType is only stored and
     * returned.
     */
    protected  int itsCodonSearchType=STANDARD;
    protected int itsOrganismType=STANDARD;
    /**
     * Lists of Codon objects. The constructor replaces these empty lists, and the setters store
     * the given list itself, so a caller's later edits to that list show here.
     */
    protected List itsStartCodonList = new ArrayList();
    protected List itsStopCodonList = new ArrayList();
    
    public void setStartCodonList(List lst) {
        this.itsStartCodonList =lst;
    }
    public void setStopCodonList(List lst) {
        this.itsStopCodonList =lst;
    }
    
    /**
     * Returns the stored list itself, so changes the caller makes alter this object's list.
     */
    public List getStartCodonList() {
        return this.itsStartCodonList ;
    }
    public List getStopCodonList() {
        return this.itsStopCodonList ;
    }
    
    /**
     * Runs after all field initializers, so itsModelArr and its models already exist.
     * itsOrganismType is 0 at this point, so the start list ends up as [ATG] and the stop list as
     * [TAA, TAG, TGA].
     */
    public CodonInfoParameters() {
        List startCodonList = new ArrayList();
        
        // Collects, in table order, every codon whose start flag is true; the selected flag plays
        // no part.
        for(int i=0; i < ((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getSize(); i++ ) {
            if(((Codon)((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getElementAt(i)).isStartCodon()) {
                startCodonList.add(((Codon)((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getElementAt(i)));
            }
        }
        
        this.setStartCodonList(startCodonList);
        
        // Every codon whose start flag is false goes to the stop list, so each codon of the table
        // lands in exactly one of the two lists.
        List stopCodonList = new ArrayList();
        for(int i=0; i < ((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getSize(); i++ ) {
            if(!((Codon)((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getElementAt(i)).isStartCodon()) {
                stopCodonList.add(((Codon)((DefaultComboBoxModel)itsModelArr[getOrganismType()]).getElementAt(i)));
            }
        }
        
        this.setStopCodonList(stopCodonList);
    }
    
    public int getCodonSearchType() {
        return itsCodonSearchType;
    }
    
    /**
     * Stores the value as given, with no range check.
     */
    public void setCodonSearchType(int searchType) {
        itsCodonSearchType=searchType;
    }
    
    public int getOrganismType(){
        return itsOrganismType;
    }
    /**
     * Only stores the type. The start and stop lists are not rebuilt from the new table, so
     * callers that need them to match set them separately.
     */
    public void setOrganismType(int organismType) {
        itsOrganismType=organismType;
    }
    
    
    /**
     * Declared after the models it lists, so their initializers have already run when this array
     * is built; placed earlier, its entries would still be null. Its order must match the type
     * constants, because the constructor indexes it by getOrganismType().
     */
    protected Object[] itsModelArr ={itsStandardModel, itsVertebrateModel, itsYeastModel, itsMoldModel,
    itsProtozoanModel,  itsColenterateModel, itsMycoplasmaModel, itsSpriroplasmaModel, itsInvertebrateModel,
    itsCiliateModel, itsDasycladaceanModel, itsEchinodermsModel, itsAlternativeModel,itsEubacterialModel,
    itsAlternativeYeastModel,itsAscidianModel,itsFlatwormModel,itsBlepharismaModel
    
    };
    
    /**
     * Returns the array itself, not a copy.
     */
    public Object[] getModelArr() {
        return  itsModelArr;
    }
    
    /**
     * Replaces the array the constructor's style of lookup uses. getCodonArr does not read this
     * array and keeps returning the built-in tables.
     */
    public void setModelArr(Object[] arr) {
        itsModelArr = arr;
    }
    
    /**
     * Gives Object's default text (class name and hash code), not the codon settings.
     */
    public String toString(){
        return  super.toString();
    }
    
    /**
     * Maps a type number to its Codon array. A number with no matching case leaves the result
     * null, so for example 18 or -1 returns null.
     */
    public Codon[] getCodonArr(int type) {
        Codon[] array = null;
        
        switch(type) {
            case STANDARD :    array =  STANDARD_CODON_ARR;    break;
            
            case VERTEBRATE_MITOCONDRIAL  :    array =  VERTEBRATE_CODON_ARR;    break;
            
            case YEAST_MITOCONDRIAL   :    array =  YEAST_CODON_ARR;    break;
            
            case MOLD_MITOCONDRIAL    :    array =  MOLD_CODON_ARR;    break;
            
            case PROTOZOAN_MITOCONDRIAL   :    array =  PROTOZOAN_CODON_ARR;    break;
            
            case COELENTERATE_MITOCONDRIAL    :    array =  COLENTERATE_CODON_ARR;    break;
            
            case MYCOPLASMA   :    array =  MYCOPLASMA_CODON_ARR;    break;
            
            case SPRIROPLASMA :    array =  SPRIROPLASMA_CODON_ARR;    break;
            
            case INVERTEBRATE_MITOCHONDRIAL   :    array =  INVERTEBRATE_CODON_ARR;    break;
            
            case CILIATE_MACRONUCLEAR     :    array =  CILIATE_CODON_ARR;    break;
            
            case DASYCLADACEAN  :    array =  DASYCLADACEAN_CODON_ARR;    break;
            
            case ECHINODERM_MITOCONDRIAL  :    array =  ECHINODERMS_CODON_ARR;    break;
            
            case ALTERNATIVE_CILIATE_MACRONUCLEAR    :    array =  ALTERNATIVE_CODON_ARR;    break;
            
            case EUBACTERIAL  :    array =  EUBACTERIAL_CODON_ARR;    break;
            
            case ALTERNATIVE_YEAST    :    array =  ALTERNATIVE_YEAST_CODON_ARR;    break;
            
            case ASCIDIAN_MITOCONDRIAL    :    array =  ASCIDIAN_CODON_ARR;    break;
            
            case FLATWORM_MITOCHONDRIAL   :    array =  FLATWORM_CODON_ARR;    break;
            
            case BLEPHARISMA_NUCLEAR_CODE :    array =  BLEPHARISMA_CODON_ARR;    break;
            
        }
        
        // The array returned is the field itself, so editing its elements changes the codons this
        // object and its matching model hold.
        return array;
    }
}
