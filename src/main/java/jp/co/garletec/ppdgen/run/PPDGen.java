/*
 * Starts the program: it fills the runtime constants, then loads the init file. If the first
 * argument names a template that loads, it makes that template active and records its folder and
 * file name as last used. It then sets up the windows and passes WindowManager.initWindow a flag
 * saying whether a template was loaded.
 */
package jp.co.garletec.ppdgen.run;

import java.io.File;

import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * PPDGenを起動します。
 * <p>引数にテンプレートファイル(.pgt)を渡すと、それを読み込んで編集ウィンドウを開きます。</p>
 */
public class PPDGen {

    private PPDGen() {
    }

    public static void main(String[] args) {
        // GUIConstantsが実行ディレクトリから画像のパスを作るため、最初に行います。
        DynamicConstants.init();
        InitFileUtil.loadInitFile();

        boolean toEdit = false;
        // Only the first argument is read and any others are ignored. A null from loadTemplateFile
        // leaves toEdit false, so start-up goes on as if no argument had been given.
        if (args.length > 0) {
            Template template = TemplateUtil.loadTemplateFile(args[0]);
            if (template != null) {
                DynamicConstants.activeTemplate = template;
                // getAbsoluteFile gives a bare name such as sample.pgt a parent folder, where
                // getParent would otherwise return null.
                File file = new File(args[0]).getAbsoluteFile();
                DynamicConstants.lastUsedDirectory = file.getParent();
                DynamicConstants.lastUsedFileName = file.getName();
                toEdit = true;
            }
        }

        // The windows are set up only after activeTemplate and the last-used path have been filled
        // in.
        WindowManager.init();
        WindowManager.initWindow(toEdit);
    }
}
