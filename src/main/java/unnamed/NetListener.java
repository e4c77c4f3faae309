package unnamed;

/**
 * Told which net the solver hands out.
 */
public interface NetListener {
    void onNetSelected(int id);
}
