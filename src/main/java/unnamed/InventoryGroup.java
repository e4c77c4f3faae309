package unnamed;

/**
 * A product on offer, such as the "m3" subscription.
 */
public class InventoryGroup {
    private final String id;

    public InventoryGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
