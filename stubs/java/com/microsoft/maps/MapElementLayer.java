// Stand-in for the Bing Maps SDK's element layer: keeps its elements and tap listeners; nothing is drawn.
package com.microsoft.maps;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapElementLayer extends MapLayer {
    private final List<MapElement> mElements = new ElementList();
    private final List<OnMapElementTappedListener> mTappedListeners = new CopyOnWriteArrayList<>();

    /**
     * The live list: adding an element puts it on this layer, removing it takes it off.
     */
    public List<MapElement> getElements() {
        return mElements;
    }

    public void addOnMapElementTappedListener(OnMapElementTappedListener listener) {
        ErrorHandling.validateArgumentNotNull(listener);
        mTappedListeners.add(listener);
    }

    public void removeOnMapElementTappedListener(OnMapElementTappedListener listener) {
        mTappedListeners.remove(listener);
    }

    private class ElementList extends ArrayList<MapElement> {
        @Override
        public boolean add(MapElement element) {
            add(size(), element);
            return true;
        }

        @Override
        public void add(int index, MapElement element) {
            ErrorHandling.validateArgumentNotNull(element);
            super.add(index, element);
            element.setParentMapElementLayer(MapElementLayer.this);
        }

        @Override
        public MapElement remove(int index) {
            MapElement element = super.remove(index);
            detach(element);
            return element;
        }

        @Override
        public boolean remove(Object element) {
            if (!super.remove(element)) {
                return false;
            }
            detach((MapElement) element);
            return true;
        }

        @Override
        public void clear() {
            List<MapElement> removed = new ArrayList<>(this);
            super.clear();
            for (MapElement element : removed) {
                detach(element);
            }
        }

        private void detach(MapElement element) {
            // An element added twice stays on the layer until its last entry goes.
            if (!contains(element)) {
                element.setParentMapElementLayer(null);
                element.onMapElementRemoved();
            }
        }
    }
}
