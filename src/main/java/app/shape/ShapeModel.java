/*
 * Describes a rectangle's outline as four corner treatments, four corner sizes and four edge
 * treatments, assembled through the nested Builder. Values come either from code through the
 * Builder setters or from Android theme attributes. In the attribute path, view attributes name a
 * shape appearance style and an optional overlay, the style is layered into a themed context, and
 * each corner's attributes fall back to the general corner family and size, which in turn fall
 * back to a caller default. The with- and transform methods copy the current values into a
 * Builder, change only the sizes and build a new model, leaving this one as it was.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import resources.ShapeAppearanceStyleable;

public class ShapeModel {
    /**
     * A shared relative size of 0.5; being static, every user of it gets the same instance.
     */
    public static final CornerSize CORNER_SIZE_HALF = new RelativeCornerSize(0.5f);
    /**
     * Package-private so Builder(ShapeModel) can read them directly; a model and any builder made
     * from it share these objects by reference.
     */
    CornerTreatment topLeftCorner;
    CornerTreatment topRightCorner;
    CornerTreatment bottomRightCorner;
    CornerTreatment bottomLeftCorner;
    CornerSize topLeftCornerSize;
    CornerSize topRightCornerSize;
    CornerSize bottomRightCornerSize;
    CornerSize bottomLeftCornerSize;
    EdgeTreatment topEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment bottomEdge;
    EdgeTreatment leftEdge;

    /**
     * Copies the builder's references one by one; later setter calls on the same builder replace
     * the builder's fields and leave this model's fields unchanged.
     */
    private ShapeModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    /**
     * Same defaults as a fresh Builder: factory-made corner and edge treatments and an absolute
     * size of 0 on each corner.
     */
    public ShapeModel() {
        this.topLeftCorner = TreatmentFactory.createCornerTreatment();
        this.topRightCorner = TreatmentFactory.createCornerTreatment();
        this.bottomRightCorner = TreatmentFactory.createCornerTreatment();
        this.bottomLeftCorner = TreatmentFactory.createCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = TreatmentFactory.createEdgeTreatment();
        this.rightEdge = TreatmentFactory.createEdgeTreatment();
        this.bottomEdge = TreatmentFactory.createEdgeTreatment();
        this.leftEdge = TreatmentFactory.createEdgeTreatment();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No default corner size is given, so any size the style leaves unset resolves to absolute 0.
     */
    public static Builder builderFromStyle(Context context, int styleRes, int overlayRes) {
        return builderFromStyleWithSize(context, styleRes, overlayRes, 0);
    }

    /**
     * Wraps the int default in an AbsoluteCornerSize before the shared reader runs.
     */
    private static Builder builderFromStyleWithSize(Context context, int styleRes, int overlayRes, int defaultCornerSize) {
        return builderFromStyleAndAttributes(context, styleRes, overlayRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    private static Builder builderFromStyleAndAttributes(Context context, int styleRes, int overlayRes, CornerSize defaultCornerSize) {
        // The style becomes the theme of a wrapper context, and the overlay, if any, is layered on
        // top, so where both set an attribute the overlay's value is the one read.
        context = new ContextThemeWrapper(context, styleRes);
        Context themedContext = context;
        if(overlayRes != 0) {
            themedContext = new ContextThemeWrapper(context, overlayRes);
        }

        TypedArray attributes = themedContext.obtainStyledAttributes(ShapeAppearanceStyleable.SHAPE_APPEARANCE_ATTRS);

        try {
            // Families cascade: the general family defaults to 0, and each corner falls back to it
            // when it has no family of its own.
            int cornerFamily = attributes.getInt(ShapeAppearanceStyleable.CORNER_FAMILY, 0);
            int topLeftFamily = attributes.getInt(ShapeAppearanceStyleable.CORNER_FAMILY_TOP_LEFT, cornerFamily);
            int topRightFamily = attributes.getInt(ShapeAppearanceStyleable.CORNER_FAMILY_TOP_RIGHT, cornerFamily);
            int bottomRightFamily = attributes.getInt(ShapeAppearanceStyleable.CORNER_FAMILY_BOTTOM_RIGHT, cornerFamily);
            int bottomLeftFamily = attributes.getInt(ShapeAppearanceStyleable.CORNER_FAMILY_BOTTOM_LEFT, cornerFamily);
            // Sizes cascade the same way, the general size from defaultCornerSize first, then each
            // corner from the general size. Example: a general size of 8dp with only the top-left
            // set to a 50% fraction gives top-left relative 0.5 and the other three the absolute
            // pixel value of 8dp.
            CornerSize cornerSize = readCornerSize(attributes, ShapeAppearanceStyleable.CORNER_SIZE, defaultCornerSize);
            CornerSize topLeftSize = readCornerSize(attributes, ShapeAppearanceStyleable.CORNER_SIZE_TOP_LEFT, cornerSize);
            CornerSize topRightSize = readCornerSize(attributes, ShapeAppearanceStyleable.CORNER_SIZE_TOP_RIGHT, cornerSize);
            CornerSize bottomRightSize = readCornerSize(attributes, ShapeAppearanceStyleable.CORNER_SIZE_BOTTOM_RIGHT, cornerSize);
            CornerSize bottomLeftSize = readCornerSize(attributes, ShapeAppearanceStyleable.CORNER_SIZE_BOTTOM_LEFT, cornerSize);
            // Each setXCorner call makes the treatment from the family and only then sets the
            // size, so the size read here replaces any size the treatment carries itself.
            return (new Builder()).setTopLeftCorner(topLeftFamily, topLeftSize).setTopRightCorner(topRightFamily, topRightSize).setBottomRightCorner(bottomRightFamily, bottomRightSize).setBottomLeftCorner(bottomLeftFamily, bottomLeftSize);
        } finally {
            // Runs even when a read throws, so the TypedArray is always recycled.
            attributes.recycle();
        }
    }

    public static Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return builderFromAttributesWithSize(context, attrs, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderFromAttributesWithSize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
        return builderFromAttributesAndSize(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Reads only two resource ids from the view's attributes, using defStyleAttr and defStyleRes
     * as fallbacks; 0 means absent, and an overlay id of 0 skips the overlay layer.
     */
    public static Builder builderFromAttributesAndSize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, ShapeAppearanceStyleable.SHAPE_ATTRS, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = attributes.getResourceId(ShapeAppearanceStyleable.SHAPE_APPEARANCE, 0);
        int overlayResId = attributes.getResourceId(ShapeAppearanceStyleable.SHAPE_APPEARANCE_OVERLAY, 0);
        // Recycled before delegating, since only the two ids are needed from it.
        attributes.recycle();
        return builderFromStyleAndAttributes(context, shapeAppearanceResId, overlayResId, defaultCornerSize);
    }

    /**
     * Returns defaultValue when the attribute is unset or has a type not handled below.
     */
    private static CornerSize readCornerSize(TypedArray attributes, int index, CornerSize defaultValue) {
        TypedValue value = attributes.peekValue(index);
        if(value == null) {
            return defaultValue;
        } else {
            int type = value.type;
            // A value of type 5 is converted with complexToDimensionPixelSize into whole pixels
            // for the current display metrics and kept as an absolute size.
            if(type == 5) {
                return new AbsoluteCornerSize((float)TypedValue.complexToDimensionPixelSize(value.data, attributes.getResources().getDisplayMetrics()));
            } else {
                // A value of type 6 becomes a relative size through getFraction with base and
                // parent base of 1, so 50% yields 0.5; any other type keeps the default.
                return (CornerSize)(type == 6?new RelativeCornerSize(value.getFraction(1.0f, 1.0f)):defaultValue);
            }
        }
    }

    public EdgeTreatment getBottomEdge() {
        return this.bottomEdge;
    }

    public CornerTreatment getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public CornerTreatment getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public EdgeTreatment getLeftEdge() {
        return this.leftEdge;
    }

    public EdgeTreatment getRightEdge() {
        return this.rightEdge;
    }

    public EdgeTreatment getTopEdge() {
        return this.topEdge;
    }

    public CornerTreatment getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner() {
        return this.topRightCorner;
    }

    public CornerSize getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    /**
     * All three tests must hold: every edge is exactly of class EdgeTreatment, and subclasses do
     * not count; all four sizes resolve to the same float for these bounds; and every corner is a
     * RoundedCornerTreatment or a subclass of it.
     */
    public boolean isRoundedRect(RectF bounds) {
        boolean plainEdges;
        if(this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class)) {
            plainEdges = true;
        } else {
            plainEdges = false;
        }

        float topLeftSize = this.topLeftCornerSize.getCornerSize(bounds);
        boolean sameSizes;
        // Uses exact float equality after resolving against the bounds, so sizes of 8, 8, 8 and 4
        // make this false, as does any tiny rounding difference.
        if(this.topRightCornerSize.getCornerSize(bounds) == topLeftSize && this.bottomLeftCornerSize.getCornerSize(bounds) == topLeftSize && this.bottomRightCornerSize.getCornerSize(bounds) == topLeftSize) {
            sameSizes = true;
        } else {
            sameSizes = false;
        }

        boolean roundedCorners;
        if(this.topRightCorner instanceof RoundedCornerTreatment && this.topLeftCorner instanceof RoundedCornerTreatment && this.bottomRightCorner instanceof RoundedCornerTreatment && this.bottomLeftCorner instanceof RoundedCornerTreatment) {
            roundedCorners = true;
        } else {
            roundedCorners = false;
        }

        boolean result = false;
        if(plainEdges && sameSizes && roundedCorners) {
            result = true;
        }

        return result;
    }

    /**
     * The builder starts from this model's references, so building it unchanged yields a model
     * with the same treatments, sizes and edges.
     */
    public ShapeModel.Builder toBuilder() {
        return new ShapeModel.Builder(this);
    }

    /**
     * The new model gets the same absolute size on all four corners, while this model keeps its
     * own values.
     */
    public ShapeModel withCornerSize(float cornerSize) {
        return this.toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Here one CornerSize instance is shared by all four corners of the new model.
     */
    public ShapeModel withCornerSize(CornerSize cornerSize) {
        return this.toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Applies the transform to each corner size separately, reading each from this model, and
     * carries corners and edges over unchanged.
     */
    public ShapeModel transformCornerSizes(ShapeModel.Transform transform) {
        return this.toBuilder().setTopLeftCornerSize(transform.apply(this.getTopLeftCornerSize())).setTopRightCornerSize(transform.apply(this.getTopRightCornerSize())).setBottomLeftCornerSize(transform.apply(this.getBottomLeftCornerSize())).setBottomRightCornerSize(transform.apply(this.getBottomRightCornerSize())).build();
    }

    /**
     * Collects the twelve values for a ShapeModel; setters return the builder for chaining, and
     * build may be called repeatedly, each call making a new model from the current values.
     */
    public static final class Builder {
        private CornerTreatment topLeftCorner;
        private CornerTreatment topRightCorner;
        private CornerTreatment bottomRightCorner;
        private CornerTreatment bottomLeftCorner;
        private CornerSize topLeftCornerSize;
        private CornerSize topRightCornerSize;
        private CornerSize bottomRightCornerSize;
        private CornerSize bottomLeftCornerSize;
        private EdgeTreatment topEdge;
        private EdgeTreatment rightEdge;
        private EdgeTreatment bottomEdge;
        private EdgeTreatment leftEdge;

        /**
         * Same defaults as ShapeModel(): factory-made treatments and an absolute size of 0 on each
         * corner.
         */
        public Builder() {
            this.topLeftCorner = TreatmentFactory.createCornerTreatment();
            this.topRightCorner = TreatmentFactory.createCornerTreatment();
            this.bottomRightCorner = TreatmentFactory.createCornerTreatment();
            this.bottomLeftCorner = TreatmentFactory.createCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = TreatmentFactory.createEdgeTreatment();
            this.rightEdge = TreatmentFactory.createEdgeTreatment();
            this.bottomEdge = TreatmentFactory.createEdgeTreatment();
            this.leftEdge = TreatmentFactory.createEdgeTreatment();
        }

        /**
         * Copies references, not objects, so the builder and the model share treatments, sizes and
         * edges until a setter replaces one.
         */
        public Builder(ShapeModel model) {
            this.topLeftCorner = model.topLeftCorner;
            this.topRightCorner = model.topRightCorner;
            this.bottomRightCorner = model.bottomRightCorner;
            this.bottomLeftCorner = model.bottomLeftCorner;
            this.topLeftCornerSize = model.topLeftCornerSize;
            this.topRightCornerSize = model.topRightCornerSize;
            this.bottomRightCornerSize = model.bottomRightCornerSize;
            this.bottomLeftCornerSize = model.bottomLeftCornerSize;
            this.topEdge = model.topEdge;
            this.rightEdge = model.rightEdge;
            this.bottomEdge = model.bottomEdge;
            this.leftEdge = model.leftEdge;
        }

        // Returns -1 when the treatment carries no size of its own
        private static float cornerSizeOf(CornerTreatment treatment) {
            if(treatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment)treatment).radius;
            } else {
                return treatment instanceof CutCornerTreatment?((CutCornerTreatment)treatment).size:-1.0f;
            }
        }

        /**
         * Each corner gets its own new AbsoluteCornerSize holding the same value.
         */
        public ShapeModel.Builder setAllCornerSizes(float cornerSize) {
            return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        public ShapeModel.Builder setAllCornerSizes(CornerSize cornerSize) {
            return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize).setBottomRightCornerSize(cornerSize);
        }

        /**
         * Order matters: the treatment setter may take a size from the treatment, and the size set
         * afterwards overrides it.
         */
        public ShapeModel.Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setBottomLeftCorner(TreatmentFactory.createCornerTreatment(cornerFamily)).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * A treatment that carries a size, such as a rounded radius of 12, also sets this corner's
         * size to absolute 12; one without a size leaves the current size, and one whose own size
         * is exactly -1 counts as having none.
         */
        public ShapeModel.Builder setBottomLeftCorner(CornerTreatment treatment) {
            this.bottomLeftCorner = treatment;
            float size = cornerSizeOf(treatment);
            if(size != -1.0F) {
                this.setBottomLeftCornerSize(size);
            }

            return this;
        }

        /**
         * Wraps the float in a new AbsoluteCornerSize and leaves the corner treatment as it is.
         */
        public ShapeModel.Builder setBottomLeftCornerSize(float cornerSize) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeModel.Builder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Same order as the bottom-left variant: the explicit size wins over the treatment's own
         * size.
         */
        public ShapeModel.Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setBottomRightCorner(TreatmentFactory.createCornerTreatment(cornerFamily)).setBottomRightCornerSize(cornerSize);
        }

        /**
         * Same rule as setBottomLeftCorner(CornerTreatment), applied to the bottom-right corner.
         */
        public ShapeModel.Builder setBottomRightCorner(CornerTreatment treatment) {
            this.bottomRightCorner = treatment;
            float size = cornerSizeOf(treatment);
            if(size != -1.0F) {
                this.setBottomRightCornerSize(size);
            }

            return this;
        }

        public ShapeModel.Builder setBottomRightCornerSize(float cornerSize) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeModel.Builder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Same order as the bottom-left variant: the explicit size wins over the treatment's own
         * size.
         */
        public ShapeModel.Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setTopLeftCorner(TreatmentFactory.createCornerTreatment(cornerFamily)).setTopLeftCornerSize(cornerSize);
        }

        /**
         * Same rule as setBottomLeftCorner(CornerTreatment), applied to the top-left corner.
         */
        public ShapeModel.Builder setTopLeftCorner(CornerTreatment treatment) {
            this.topLeftCorner = treatment;
            float size = cornerSizeOf(treatment);
            if(size != -1.0F) {
                this.setTopLeftCornerSize(size);
            }

            return this;
        }

        public ShapeModel.Builder setTopLeftCornerSize(float cornerSize) {
            this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeModel.Builder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Same order as the bottom-left variant: the explicit size wins over the treatment's own
         * size.
         */
        public ShapeModel.Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setTopRightCorner(TreatmentFactory.createCornerTreatment(cornerFamily)).setTopRightCornerSize(cornerSize);
        }

        /**
         * Same rule as setBottomLeftCorner(CornerTreatment), applied to the top-right corner.
         */
        public ShapeModel.Builder setTopRightCorner(CornerTreatment treatment) {
            this.topRightCorner = treatment;
            float size = cornerSizeOf(treatment);
            if(size != -1.0F) {
                this.setTopRightCornerSize(size);
            }

            return this;
        }

        public ShapeModel.Builder setTopRightCornerSize(float cornerSize) {
            this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeModel.Builder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Models built earlier are not changed by later setter calls on this builder.
         */
        public ShapeModel build() {
            return new ShapeModel(this);
        }
    }

    /**
     * Maps one corner size to another; transformCornerSizes calls it four times, once per corner.
     */
    public interface Transform {
        CornerSize apply(CornerSize cornerSize);
    }
}
