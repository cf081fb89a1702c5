package records;

import java.util.Map;

import descriptors.PropertyDescriptor;
import reflection.NamedProperty;

/** A stream's attributes as decoded from their map, in AttributeSet's field order. */
public final class AttributeRecord {
    public static final PropertyDescriptor[] properties = NamedProperty.all("brand", "model", "color", "size", "material", "origin", "style", "season",
            "category", "subCategory", "tag", "label", "stock", "unit", "onSale", "currency", "price", "sku",
            "barcode", "remark");

    public final Map values;

    public AttributeRecord(Map values) {
        this.values = values;
    }
}
