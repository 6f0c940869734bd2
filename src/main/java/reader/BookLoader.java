package reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Reader backend class
 * </p>
 *
 * Load the book either as one or as parted
 */


public final class BookLoader {

    /**
     * Book content
     */
    public static StringBuffer textBuffer;

    /**
     * Count of blocks the book got cutted
     */
    public static int blockCount = -1;

    /**
     * Part length when the book size exceeds
     * a limit
     */
    public static int partLength = -1;

    /**
     * Currently loaded part index
     */
    public static int currentPart = 0;

    public static int bookmarkPart = 0;

    public static boolean convertCarriageReturns = false;

    /**
     * Load all book bytes into the text buffer.
     */
    public final void loadText(String f) {
        try {

            InputStream is = this.getClass().getResourceAsStream("/"
                    + f);

            textBuffer = new StringBuffer();

            int index = 0;

            while ((index = is.read()) != -1) {
                textBuffer.append((char) index);
            }

            is.close();
        } catch (Exception e) {
            System.out.println("Fehler textloader");

        }

    }

    /**
     * loadPart
     *
     * @param start  Start position of data
     * @param end    End position of data
     * @param data   - load data too
     * @param p_file Filename
     */
    public final void loadPart(String p_file, int start, int end, boolean data) {

        try {
			
            System.out.println("---------------------------->Aufruf " + "mit start: " + start + " end:" + end);

			
            TextPager.clearText();

            int fullLength = countBytes(p_file);

           

            if(RecordDb.hasKey("partlength")){
		    partLength =  RecordDb.readInt("partlength");
	
		blockCount = (fullLength / partLength) + 1;
		    if(start == -1){
		    	start = 0;
		    	end = start + partLength;
		    }
                
            }else 	
            if(start == -1 || end == -1){
            	
            	int maxTextDef = 20000;
                int partMax= 20000;
                
                String phoneString = System.getProperty("microedition.platform");
                String phoneStringLc = phoneString.toLowerCase();
                if (phoneStringLc.indexOf("nokia") != -1) {
                    maxTextDef= 80000;
                }
                if (phoneStringLc.indexOf("sony") != -1) {
                    maxTextDef= 100000;
                }

                if (phoneStringLc.indexOf("mpp") != -1) {
                    maxTextDef= 100000;
                }
                if (phoneStringLc.indexOf("sun") != -1) {
                    maxTextDef= 100000;
                }
                if (phoneStringLc.indexOf("samsung") != -1) {
                    maxTextDef= 40000;
                }



                try {
                    //----->set jad values
                    String maxTxtStr = AppState.midlet.getAppProperty("Block-Limit");
                    if (maxTxtStr != null) {
                        maxTextDef = Integer.parseInt(maxTxtStr);
                    }
                    String nofMaxStr = AppState.midlet.getAppProperty("Block-Size");
                    if (nofMaxStr != null) {
                        partMax = Integer.parseInt(nofMaxStr);
                    }
                    // end set JAD


                } catch (Exception e) {
                }

                if(fullLength > maxTextDef){
                            System.out.println("----> " + partMax);
                            start = 0;
                            //maximum size of a part-text
                            partLength = partMax;
                            blockCount = (fullLength / partLength) + 1;
                            if(end == -1){end = start + partLength;}
                            
                            UiAssets.saveBookmark(1);

                            //save it to the record-store
                            RecordDb.writeInt("partlength", partLength);
                }
                
            }
            int savedPartLength = partLength;

                if(partLength != -1){
                    //to get the right positions
                    //load a 2000 byte temp with resource via stream
                    //search for the first .
                    //move start and part length to sentence boundaries
                    try
                    {
                    	int posSatzAnfang = 0;
                    	int posSatzEnde = 0;
                    	
                    	String nearText = null;
                    	if(start != 0)
                        {
                            byte[] nearArray = new byte[2000];
                            InputStream is = this.getClass().getResourceAsStream("/" + p_file);
                            skipFully(is, start);
                            readFully(is, nearArray);
                           
                            //Locate the first occurance of letter "."
                            for(posSatzAnfang = 0; posSatzAnfang < nearArray.length; posSatzAnfang ++){
                                if(nearArray[posSatzAnfang] == 46){
                                    break;
                                }
                            }
                            if(posSatzAnfang == nearArray.length){posSatzAnfang = 0;}
                            is.close();
                            
                        }
                    	
                    	//get first point after the end
                    	if( start + partLength < fullLength){
                    		byte[] nearArray = new byte[2000];
                    		InputStream is = this.getClass().getResourceAsStream("/" + p_file);
                    		
                            skipFully(is, start + partLength);
                            readFully(is, nearArray);
                            
                            //get position of next occurence of letter "."
                            for(posSatzEnde = 0; posSatzEnde < nearArray.length; posSatzEnde ++){
                                if(nearArray[posSatzEnde] == 46){
                                    break;
                                }
                            }
                            if(posSatzEnde == nearArray.length){posSatzEnde = 0;}
                            	is.close();
                    	}
                    	
                    	start += posSatzAnfang;
                    	
                        if(posSatzAnfang != 0){start++;}
                        partLength = partLength + posSatzEnde - posSatzAnfang;
                        if(posSatzEnde != 0){partLength++;}
                        System.out.println("start: " + start + " posSatzAnfang: " + posSatzAnfang + " posSatzEnde: " + posSatzEnde);
                        
                    }catch (Exception e) {
                    	Log.append("fehler im loader.." + e);
                    }


                }

                InputStream is = this.getClass().getResourceAsStream("/"
                        + p_file);

                Loader.status = "Read Data";
                if(start != -1 && end != -1){
                	
						if((start + partLength) > fullLength){
						
								TextPager.text = new byte[fullLength - start];
								System.out.println("-->nehme neue Länge: " + (fullLength - start));
						}else{
                       
                            TextPager.text = new byte[partLength];
                        }
                   
                    skipFully(is, start);
                    System.out.println("LOADING: " + start + " - "
                            + (start + TextPager.text.length));
                }else{

                    TextPager.text = new byte[fullLength];
                }

                readFully(is, TextPager.text);
                normalizeData(TextPager.text);
                partLength = savedPartLength;
                
                //if yes
                if(data){
                	loadBookData();
                }

                Loader.status = "Blocks ready";


                is.close();
                UiAssets.resetFlags();

        } catch (Exception e) {
            System.out.println("Err loadBookBytes: " + e);
            
        }

    }

    public final void loadBookData() {
    	String p_file = "data";
        /**
         * If book bytes is empty
         */
        if (TextPager.text == null || TextPager.text.length == 0) {

            try {
                InputStream is = this.getClass().getResourceAsStream("/"
                        + p_file);

                TextPager.text = new byte[5000];
                readFully(is, TextPager.text);
                normalizeData(TextPager.text);
                is.close();

            } catch (Exception e) {
            }

        }
        /**
         * Extract title and author from the first line of the book
         */
        parseTitle();

        /**
         * Change the title and heading if it is the special edition
         */
        if (CapeCanvas.specialEdition) {

            CapeCanvas.fileTitle = "Acme";
            CapeCanvas.bookTitle = "Acme Books";
            CapeCanvas.bookAuthor = "eBook Reader";
            Strings.fullTitle = "© Sample Media";
        }

    }

    private static void normalizeData(final byte[] data) {
        /**
         * Soft hyphens are only removed on phones other than Nokia
         */
        boolean isNokia = false;
        String phoneString = System
                .getProperty("microedition.platform");
        String phoneStringLc = phoneString.toLowerCase();
        if (phoneStringLc.indexOf("nokia") != -1) {
        	isNokia = true;
        }

        for (int pos = 0; pos < data.length; pos++) {
            if (CapeCanvas.shiftedEncoding) {
                int onStart = 0;
                /**
                 * Shift encoded characters back by two
                 */
                if (data[pos] > 4 && data[pos] < 128) {
                    onStart = data[pos] - 2;
                    data[pos] = (byte) onStart;
                }
            }
            /**
             * Map special characters to plain ones
             */
            if (data[pos] == 10) {
                data[pos] = (byte) ' ';
            } else if (data[pos] == -106) {
                data[pos] = (byte) '-';
            } else if (data[pos] == 9) {
                data[pos] = (byte) ' ';
            } else if (data[pos] == -101) {
                data[pos] = (byte) '>';
            } else if (data[pos] == -117) {
                data[pos] = (byte) '<';
            } else if (data[pos] == -123) {
                data[pos] = (byte) '.';
            } else if (data[pos] == -76) {
                data[pos] = (byte) '\'';
            } else if (data[pos] == -110) {
                data[pos] = (byte) '\'';
            } else if (data[pos] == -83 && isNokia == false) {
                //soft hyphen
                data[pos] = (byte) '\u0000';
            } else  if (convertCarriageReturns == true && data[pos] == (byte) '\r') {
                data[pos] = (byte) ' ';
            }

            /**
             * Replace single line breaks with spaces,
             * double line breaks are kept
             */
            try {
                if (data[pos] == (byte) '\r' && data[pos + 2] != (byte) '\r' && data[pos - 2] != (byte) '\r') {
                    data[pos] = (byte) ' ';
                    data[pos + 1] = (byte) ' ';
                }
            } catch (Exception e) {
                System.out.println("Err Bookloader 12234");
            }

        }
    }

    /**
     * Skips n bytes; a stream may skip fewer in one call, or none before its end.
     */
    private static void skipFully(final InputStream is, long n) throws IOException {
        while (n > 0) {
            long skipped = is.skip(n);
            if (skipped <= 0) {
                if (is.read() == -1) {
                    return;
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Fills data up to the end of the stream; a stream may read fewer bytes in one call.
     */
    private static void readFully(final InputStream is, final byte[] data) throws IOException {
        int filled = 0;
        int count;
        while (filled < data.length
                && (count = is.read(data, filled, data.length - filled)) != -1) {
            filled += count;
        }
    }

    /**
     * countBytes
     *
     * @param p_file String
     * @return the number of bytes inside the book resource
     */
    private int countBytes(final String p_file) {

        int byteCount = 0;
        try {
            InputStream is = this.getClass().getResourceAsStream("/"
                    + p_file);

            while (is.read() != -1) {
                byteCount++;
            }

            is.close();
        } catch (Exception e) {
            System.out.println("Fehler tjioperjextloader");
        }
        return byteCount;
    }

    /**
     * Parse the title from the first line
     * decimal 58 is a ":"
     */
    private static void parseTitle() {
        try {
            String strTxt = (new String(TextPager.text, 0, Math.min(250, TextPager.text.length)));
            int sepAt = strTxt.indexOf((char) 58);
            String headerLine = strTxt.substring(0, sepAt);
            String author = strTxt.substring(sepAt + 3, strTxt
                    .indexOf((char) 13));
            String tmpTitle = headerLine.substring(headerLine.lastIndexOf(32,
                    headerLine.length()) + 1, headerLine.length());
            CapeCanvas.fileTitle = tmpTitle;
            CapeCanvas.bookTitle = headerLine;
            CapeCanvas.bookAuthor = author;
        } catch (Exception e) {
            System.out.println("title " + e);
        }
    }

}
