/*
 * Relays the solver's net-selected events to the engine's callback as word selections, passing the
 * id unchanged.
 */
package unnamed;

class EngineNetListener implements NetListener {

    final CrosswordEngine engine;

    EngineNetListener(CrosswordEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNetSelected(int id) {
        engine.callback.onWordSelected(id);
    }
}
