/*
 * Prepares each CSV-import column of a template before generation. The column's file path is
 * resolved first as given, then relative to the execution directory, and the column is initialised
 * with that file and the feed code. Columns of other types are passed over.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;

/**
 * CSVからデータを取り込む際に使用するデータマネージャです。<br/>
 * 初期化時に必要なデータの読み込みを行います。
 */
public class CSVImportDataManager {

	/**
	 * 初期化
	 * @param template テンプレート
	 * @param feedCode フィードコード
	 * @throws PPDGenException ファイルパスが指定されていない場合
	 * @throws PPDGenDataException ファイルが存在しない場合
	 */
	public void init(Template template, String feedCode) throws PPDGenException, PPDGenDataException {
		List<AbstractColumnTemplate> list = template.getColumnList();
		Iterator<AbstractColumnTemplate> iter = list.iterator();
		while (iter.hasNext()) {
			AbstractColumnTemplate columnTemplate = iter.next();
			if (columnTemplate instanceof CSVImportColumnTemplate) {
                String path = ((CSVImportColumnTemplate) columnTemplate).getImportFileName();
				// A null path fails at once with PPDGenException, before any file lookup.
				if (path == null) {
					throw new PPDGenException("CSVImporter cannot open file: filepath is null.");
				}
				File file = new File(path);
                // 見つからない場合は実行ディレクトリからの相対パスとして探す
                if (!file.exists() || !file.isFile()) {
                    // A path that does not name an existing regular file is retried under the
                    // execution directory; PPDGenDataException is thrown only if that also fails.
                    file = new File(DynamicConstants.executeDirectory, path);
                    if (!file.exists() || !file.isFile()) {
                        throw new PPDGenDataException("CSVImporter cannot open file: file does not exist.");
                    }
                }

                ((CSVImportColumnTemplate) columnTemplate).init(file, feedCode);
			}
		}
	}

}
