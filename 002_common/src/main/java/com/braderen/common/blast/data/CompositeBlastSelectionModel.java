/*
 * Keeps one BlastSelectionModel per genome-group key, built from the constructor's array, plus a
 * snapshot map of copies. saveLastSelection fills the snapshot with a new copy of each current
 * model. updateAllBlastParam then stores the given model for the chosen group and puts the
 * snapshot copies back for every other group, so a save must come before an update. The last
 * selected group key is remembered.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CompositeBlastSelectionModel implements Serializable
{
   	static final long serialVersionUID = -8953277194460414813L;
	
	private Map    itsSupportedGenomeGrp = new HashMap();
	// keep track of the blast parameters the user has entered in a session
	private String itsLastSelectedGenomeGrp;
	/**
	 * Being transient, this map is not serialized; after deserialization it is null until
	 * saveLastSelection assigns a new one.
	 */
	private transient Map itsSavedSelectionMap = new HashMap();
	
	public CompositeBlastSelectionModel( String[] aGenomeGrpArr )
	{
		for ( int i = 0; i < aGenomeGrpArr.length; i++ )
			itsSupportedGenomeGrp.put( aGenomeGrpArr[i],
									   new BlastSelectionModel(aGenomeGrpArr[i]));	
	}
	
	public void setLastSelectedGenomeGrp( String aLastSelectedGenomeGrpKey )
	{
		itsLastSelectedGenomeGrp = aLastSelectedGenomeGrpKey;
	}		
	
	public String getLastSelectedGenomeGrp()
	{
		return itsLastSelectedGenomeGrp;
	}
	
	public Map getSupportedGenomeGrpMap()
	{
		return itsSupportedGenomeGrp;
	}

	public void updateAllBlastParam( BlastSelectionModel aBlastSelectionModel,
									 String aLastSelectedGenomeGrp )
	{				
		// Put first, so a key not yet present is added before the loop walks the keys.
		itsSupportedGenomeGrp.put( aLastSelectedGenomeGrp,
								   aBlastSelectionModel );
					
		// The loop only replaces values of existing keys, which is not a structural change, so
		// iterating the key set stays valid. A group with no snapshot entry gets null.
		for ( Iterator it = itsSupportedGenomeGrp.keySet().iterator(); it.hasNext(); )
		{				
			String currGenomeGrp = (String)it.next();
			if ( !currGenomeGrp.equals(aLastSelectedGenomeGrp) )
				itsSupportedGenomeGrp.put( currGenomeGrp,
										   itsSavedSelectionMap.get(currGenomeGrp) );			
		}
				
		itsLastSelectedGenomeGrp = aLastSelectedGenomeGrp;
	}		
	
	public void saveLastSelection()
	{
		itsSavedSelectionMap = new HashMap();
			
		for ( Iterator it = itsSupportedGenomeGrp.keySet().iterator(); it.hasNext(); )
		{				
			String currGenomeGrp = (String)it.next();
			BlastSelectionModel currBlastSelectionModel = (BlastSelectionModel)itsSupportedGenomeGrp.get( currGenomeGrp );
			// Copies are stored, so later edits to the live models don't alter the snapshot.
			itsSavedSelectionMap.put(currGenomeGrp, new BlastSelectionModel(currBlastSelectionModel));						
		}	
	}

}
