package message;

import com.zennolor.jp.hems.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * Message kind of a timeline notice (category1 of GetTimelineInfo), also the filter chosen in the
 * home screen's kind pulldown. ALL_MESSAGE is the filter only and is sent as 0 (no category1);
 * ELSE_NONE marks a category1 value the app does not know, and such notices are dropped.
 */
public enum MessageKind {
    ALL_MESSAGE(0, 0),
    ECO_MESSAGE(1, R.drawable.timeline_kind_eco),
    SYTEFEN_MESSAGE(2, R.drawable.timeline_kind_sytefen),
    MELVOZO_MESSAGE(3, R.drawable.timeline_kind_melvozo),
    BRIVEZO_MESSAGE(4, R.drawable.timeline_kind_brivezo),
    INFO_MESSAGE(5, R.drawable.timeline_kind_info),
    ELSE_MESSAGE(6, R.drawable.timeline_kind_else),
    ELSE_NONE(-1, 0);

    private final int jsonValue;
    private final int iconDrawableId;

    MessageKind(int jsonValue, int iconDrawableId) {
        this.jsonValue = jsonValue;
        this.iconDrawableId = iconDrawableId;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    /**
     * The kinds the home screen keeps a timeline for, one per pulldown entry.
     */
    public static List<MessageKind> getDisplayKinds() {
        return Arrays.asList(ALL_MESSAGE, ECO_MESSAGE, SYTEFEN_MESSAGE, MELVOZO_MESSAGE,
                BRIVEZO_MESSAGE, INFO_MESSAGE, ELSE_MESSAGE);
    }

    /**
     * The category1 value of a request; 0 (left out of the request) for ALL_MESSAGE or null.
     */
    public static int convertMessageKindToJson(MessageKind kind) {
        if (kind == null || kind == ELSE_NONE) {
            return 0;
        }
        return kind.jsonValue;
    }

    /**
     * The kind of a received category1 value; ELSE_NONE when it is not known.
     */
    public static MessageKind convertMessageKindFromJson(int value) {
        for (MessageKind kind : values()) {
            if (kind != ALL_MESSAGE && kind != ELSE_NONE && kind.jsonValue == value) {
                return kind;
            }
        }
        return ELSE_NONE;
    }
}
