package unnamed;

public interface CrosswordCallback {
    void onWordSelected(int id);
}
