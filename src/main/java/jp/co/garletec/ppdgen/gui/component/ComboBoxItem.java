package jp.co.garletec.ppdgen.gui.component;

/**
 * コンボボックスに表示する項目です。
 * 表示名と、選択されたときに設定するプロパティの名前と値を保持します。
 */
public class ComboBoxItem {

    /** 表示名 */
    private String title;

    /** プロパティ名 */
    private String name;

    /** プロパティの値 */
    private String value;

    /**
     * コンストラクタです。
     *
     * @param title 表示名
     * @param name プロパティ名
     * @param value プロパティの値
     */
    public ComboBoxItem(String title, String name, String value) {
        this.title = title;
        this.name = name;
        this.value = value;
    }

    /**
     * コンストラクタです。
     *
     * @param title 表示名
     * @param name プロパティ名
     * @param value プロパティの値
     */
    public ComboBoxItem(String title, String name, int value) {
        // The number is kept as its decimal string, the form setProperty takes and the option
        // panes parse back.
        this(title, name, Integer.toString(value));
    }

    /**
     * 表示名を返します。
     *
     * @return 表示名
     */
    public String getTitle() {
        return title;
    }

    /**
     * プロパティ名を返します。
     *
     * @return プロパティ名
     */
    public String getName() {
        return name;
    }

    /**
     * プロパティの値を返します。
     *
     * @return プロパティの値
     */
    public String getValue() {
        return value;
    }

    /**
     * 表示名を返します。コンボボックスはこの文字列を表示します。
     */
    @Override
    public String toString() {
        return title;
    }
}
