/*
 * Maps numeric content category ids to CategoryType constants by comparing each constant's string
 * id with the given id formatted in decimal.
 */
package app.data.sytefen;

import java.util.Locale;

/**
 * カテゴリID
 */
public enum CategoryType {
    AnalysisReport("1"),    // 分析レポート
    Challenge("2"),         // チャレンジ
    ElectricLabo("3"),      // 電気のラボ
    InfoBox("4"),
    Guide("5"),
    InfoBox2("6");          // インフォボックス
    private String id;

    CategoryType(String id) {
        this.id = id;
    }

    public static CategoryType valueFromCategoryId(Integer id) {
        for (CategoryType categoryType : CategoryType.values()) {
            if (categoryType.id.equals(String.format(Locale.ENGLISH, "%d", id))) {
                return categoryType;
            }
        }
        // Unknown ids return null; a null id formats as "null", matches no constant and so also
        // returns null.
        return null;
    }
}
