/*
 * Builds a project database for tests. It parses the table descriptions in XMLFiles/ADTables.xml
 * from the class path and sets the sequence, feature, BLAST, reaction-condition and project
 * modules' column-name maps from them, then creates the database in its own folder. The modules
 * are static and shared, so each call replaces what an earlier test installed. copy walks a folder
 * tree to make working copies.
 */
package com.braderen.ad.database;

import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.QueryManager;

import java.io.File;
import java.util.stream.Stream;
import java.nio.file.StandardCopyOption;
import java.nio.file.Path;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Test set-up: the program's database with the column maps ArrayDesignerApp.initDBModules sets,
 * and a new project dir/name/name.jds.
 */
public class TestProject {

	public static ADDatabase create(File pDir, String pName) throws Exception {
		ADDatabase lDb = new ADDatabase();
		Document lDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				TestProject.class.getClassLoader().getResourceAsStream("XMLFiles/ADTables.xml"));
		QueryManager lQm = ADDatabase.getQueryManager();
		// A new sequence module replaces any earlier one, while the other four modules come from
		// DBModuleFactory and only get new maps.
		PApplication.itsSeqModule = new ADSequenceModule();
		PApplication.itsSeqModule.setColNamesMap(lQm.getTabColNamesMap(lDoc, "NSEQUENCE"));
		DBModuleFactory.getSeqFeatureModule().setColNamesMap(lQm.getTabColNamesMap(lDoc, "FEATUREINFO"));
		DBModuleFactory.getBlastModuleInstance().setColNamesMap(lQm.getTabColNamesMap(lDoc, "BLAST"));
		DBModuleFactory.getRCondModuleInstance().setColNamesMap(lQm.getTabColNamesMap(lDoc, "RCONDITION"));
		DBModuleFactory.getProjectModule().setColNamesMap(lQm.getTabColNamesMap(lDoc, "PROJECTINFO"));
		// The folder has to exist before createDatabase writes into it. If it is already there,
		// mkdirs returns false, and that result is ignored.
		new File(pDir, pName).mkdirs();
		lDb.createDatabase(new File(pDir, pName).getPath(), pName, 4.25f);
		return lDb;
	}

	/** Copies a folder tree, as the tests make working folders from workdir/. */
	public static void copy(Path pFrom, Path pTo) throws Exception {
		try (Stream<Path> lFiles = Files.walk(pFrom)) {
			for (Path lFile : (Iterable<Path>) lFiles::iterator) {
				// Resolving by the relative path's string still works when pTo is on another file
				// system. Files.walk visits a folder before its entries, so a target folder is
				// created before any file is copied into it.
				Path lTarget = pTo.resolve(pFrom.relativize(lFile).toString());
				if (Files.isDirectory(lFile)) {
					Files.createDirectories(lTarget);
				} else {
					Files.copy(lFile, lTarget, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
