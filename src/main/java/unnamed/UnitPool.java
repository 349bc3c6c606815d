package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the spent units of each kind for the next launch, so a battle makes its units once.
 */
public class UnitPool {
    private final Map<UnitKind, ObjectList<Unit>> free = new EnumMap<>(UnitKind.class);

    /**
     * Makes a pool for each kind the battle's cells send, with units for one full launch.
     */
    public void init(UnitKind[] kinds) {
        free.clear();
        for (UnitKind kind : kinds) {
            ObjectList<Unit> units = new ObjectList<>(30);
            for (int i = 0; i < 30; i++) units.add(create(kind));
            free.put(kind, units);
        }
    }

    public Unit obtain(UnitKind kind) {
        ObjectList<Unit> units = free.get(kind);
        if (units == null || units.isEmpty()) return create(kind);
        Unit unit = units.get(units.size() - 1);
        units.remove(unit);
        return unit;
    }

    public void free(Unit unit) {
        ObjectList<Unit> units = free.get(unit.type);
        if (units == null) free.put(unit.type, units = new ObjectList<>(30));
        units.add(unit);
    }

    private static Unit create(UnitKind kind) {
        try {
            return kind.getUnitClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
