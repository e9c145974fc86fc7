package jp.co.garletec.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZipWriter {
	private static Log log = LogFactory.getLog(ZipWriter.class);
	
	/**
	 * Builds the zip in two passes and overwrites it in the second. Entries are named by file name
	 * alone. A file that failed in the first pass is left out of the second. Returns false when
	 * the zip could not be created or written.
	 */
	public static boolean execute(String zipFileName, String[] files){
		// Parallel to files; -1 marks a file that could not be added.
		long[] compSize = new long[files.length];
		try{
			// first pass: write without compressed sizes to find them out
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
			for(int i = 0; i<files.length; i++){
				File f = new File(files[i]);
				compSize[i] = putFileToZip(zipOut, f, -1L);
				if(compSize[i] != -1L){
					log.debug("[info] "+files[i]+"  size = "+(String.valueOf(f.length())+" => compressed size = "+compSize[i]));
				}else{
					log.error("Failed to open "+files[i]);
				}
			}
			zipOut.flush();
			zipOut.close();
		}catch(IOException e){
			log.error("cannot write zipfile.",e);
			return false;
		}

		try{
			// second pass: write again with the compressed sizes set on each entry
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
			for(int i = 0; i<files.length; i++){
				File f = new File(files[i]);
				if(compSize[i] != -1L){
					long compressedSize = putFileToZip(zipOut, f, compSize[i]);
					if(compressedSize == -1L){
						System.out.println(files[i]+" : \u306a\u305c\u304b\uff12\u56de\u76ee\u306e\u51e6\u7406\u3067\u5931\u6557\u3057\u3066\u3057\u307e\u3044\u307e\u3057\u305f\u3002");
					}
				}
			}
			zipOut.flush();
			zipOut.close();
		}catch(IOException e){
			log.error("cannot write zipfile.",e);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the entry's compressed size, or -1 on any read or write failure. Pass -1 when the
	 * compressed size is not yet known.
	 */
	private static long putFileToZip(ZipOutputStream zipOut, File file, long compSize){
		byte[] buf = new byte[256];
		CRC32 crc = new CRC32();
		
		long ret = -1L;
		// The CRC must be set before putNextEntry, so the file is read once just for it.
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
			int size;
			while ((size = in.read(buf, 0, buf.length)) != -1) {
				crc.update(buf, 0, size);
			}
		} catch (IOException e) {
			log.error("cannot write zipfile.",e);
			return -1L;
		}
		try{
			ZipEntry zEntry = new ZipEntry(file.getName());
			
			zEntry.setMethod(ZipEntry.DEFLATED);
			zEntry.setSize(file.length());
			zEntry.setCrc(crc.getValue());
			if(compSize != -1L){
				zEntry.setCompressedSize(compSize);
			}
			zipOut.putNextEntry(zEntry);
			try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
				int size;
				while((size = in.read(buf,0,buf.length))!=-1){
					crc.update(buf, 0, size);
					zipOut.write(buf, 0, size);
				}
			}
			
			zipOut.closeEntry();
			
			// The compressed size is only known after closeEntry.
			ret = zEntry.getCompressedSize();
			zipOut.flush();
		} catch (IOException e) {
			log.error("cannot write zipfile.",e);
			return -1L;
		}
		return ret;
	}
}
