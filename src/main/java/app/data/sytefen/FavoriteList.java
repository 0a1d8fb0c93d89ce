package app.data.sytefen;

import com.zennolor.jp.hems.app.data.entity.sytefen.SyteFenContents;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenFavoriteListData;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.AppLog;

/**
 * お気に入りのメッセージ一覧です。GetSyteFenFavoriteList の応答から、orderNo の順に作ります。
 * The no-argument form is empty; the favourites tab shows it until the first answer arrives.
 */
public class FavoriteList {
    private static final String TAG = FavoriteList.class.getSimpleName();

    private final List<SytefenMessageModel> items = new ArrayList<>();

    public FavoriteList() {
    }

    /**
     * Contents with an unknown category or report format are left out, as in the all-messages
     * list. Entries without orderNo keep their place after the numbered ones.
     */
    public static FavoriteList fromData(SytefenFavoriteListData data) {
        FavoriteList list = new FavoriteList();
        if (data == null || data.getFavoriteList() == null) {
            return list;
        }
        List<SyteFenContents> contents = new ArrayList<>(data.getFavoriteList());
        Collections.sort(contents, (a, b) -> Integer.compare(orderOf(a), orderOf(b)));
        for (SyteFenContents content : contents) {
            CategoryType category = CategoryType.valueFromCategoryId(content.getContentsCategoryId());
            SytefenMessageModel model = SytefenMessageModel.createFromData(content, category, content.getContentsCategoryName(), content.getReadFlag());
            if (model == null) {
                AppLog.warn(TAG, "fromData: skipped contentsId=" + content.getContentsId());
                continue;
            }
            list.items.add(model);
        }
        return list;
    }

    private static int orderOf(SyteFenContents content) {
        Integer orderNo = content.getOrderNo();
        return orderNo != null ? orderNo : Integer.MAX_VALUE;
    }

    /**
     * The list itself, which the sort model reorders and trims in place.
     */
    public List<SytefenMessageModel> getItems() {
        return items;
    }
}
