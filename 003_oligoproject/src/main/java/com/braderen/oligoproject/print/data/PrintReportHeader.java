package com.braderen.oligoproject.print.data;

/**
 * This class is the Header information of the print document 
 *
 */
public class PrintReportHeader 
{
	    /**
		 * This variable to specify the current project name       
		 */
        private String itsProjectName;
		
		/**
		 * This variable specifies the sequence accession number
		 */
		private String itsSeqAccNo;
		
		/**
		 * This variable specifies the author of the project
		 */	
		private String itsAuthor;	
		
		/**
		 * This variable specifies the Report Title to be printed on the report 
		 */
		private String itsReportTitle;
        
        /**
         * Default Constructor
		 */        
		public PrintReportHeader()
		{

		}
        
        /**
         * Values are stored as passed; null is allowed for any field.
         */
        public PrintReportHeader(String inProjectName, String inSeqAccNo, 
            						String inAuthor, String inReportTitle)
        {
			itsProjectName = inProjectName;
			itsSeqAccNo = inSeqAccNo;
			itsAuthor = inAuthor;
			itsReportTitle = inReportTitle; 
        }
        
        /**
		 * Used to set the project Name
         */
        public void
        setProjectName(String inProjectName)
        {
        	itsProjectName = inProjectName;
        }
		
		/**
		 * Used to set the Sequence Acccession Number
         */
		public void
		setSeqAccNo(String inAccNo)
		{
			itsSeqAccNo = inAccNo;
		}
		
		/**
		 * Used to set the name of the Author of the project
         */
		public void
		setAuthor(String inAuthor)
		{
			itsAuthor = inAuthor;
		}

		/**
		 * Used to set the Report Title for the report
         */
		public void
		setReportTitle(String inReportTitle)
		{
			itsReportTitle = inReportTitle;
		}

		/**
		 * Used to get the Project name
		 */
		public String 
		getProjectName() 
        {
			return itsProjectName;
		}

		/**
		 * Used to get the Sequence Accession Number 
		 */
		public String
		getSeqAccNo()
		{
			return itsSeqAccNo;
		}
		
		/**
		 * Used to get the name of the Author of the report
		 */
		public String
		getAuthor()
		{
			return itsAuthor;
		}
		
		/**
		 * Used to get the Report Title to report
		 */
		public String
		getReportTitle()
		{
			return itsReportTitle;
		}		


    
    
}
