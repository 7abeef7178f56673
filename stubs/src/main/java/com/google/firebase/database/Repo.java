// Part of the stand-in for the Firebase Realtime Database client (com.google.firebase.database):
// the in-memory tree shared by everything in the process, the listener registrations and the events
// they receive. Nodes are immutable once in the tree (a write copies the nodes along its path), so a
// listener keeps the view it was last given and compares it with the new one.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class Repo {

    static final Repo INSTANCE = new Repo();

    private final Object lock = new Object();
    /** null, String, Long, Double, Boolean or a TreeMap (KEY_ORDER) of non-null children. */
    private Object root;
    private boolean connected = true;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnectOps = new ArrayList<>();

    private Repo() {
    }

    // ------------------------------------------------------------------ paths

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        if (path == null) {
            return segments;
        }
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return segments;
    }

    static List<String> childPath(List<String> parent, String child) {
        List<String> p = new ArrayList<>(parent);
        p.addAll(parsePath(child));
        return Collections.unmodifiableList(p);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static boolean isInfo(List<String> path) {
        return !path.isEmpty() && path.get(0).equals(".info");
    }

    // ------------------------------------------------------------------ tree

    static Object get(Object node, List<String> path) {
        for (String s : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        Object child = set(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    Object read(List<String> path) {
        synchronized (lock) {
            return readLocked(path);
        }
    }

    private Object readLocked(List<String> path) {
        if (isInfo(path)) {
            // Only .info/connected has a value here; other .info paths read as null, while the
            // Firebase client also serves .info/serverTimeOffset.
            return path.size() == 2 && path.get(1).equals("connected") ? (Object) connected : null;
        }
        return get(root, path);
    }

    void set(List<String> path, Object tree) {
        // A write under .info is dropped silently, while Firebase rejects it with a
        // DatabaseException for an invalid write location.
        if (isInfo(path)) {
            return;
        }
        synchronized (lock) {
            root = set(root, path, 0, tree);
            raiseEvents(Collections.singletonList(path));
        }
    }

    void update(List<String> path, Map<String, Object> children) {
        synchronized (lock) {
            List<List<String>> changed = new ArrayList<>();
            for (Map.Entry<String, Object> e : children.entrySet()) {
                List<String> p = childPath(path, e.getKey());
                root = set(root, p, 0, toTree(e.getValue()));
                changed.add(p);
            }
            raiseEvents(changed);
        }
    }

    void runTransaction(DatabaseReference ref, Transaction.Handler handler) {
        for (int attempt = 0; attempt < 25; attempt++) {
            // The handler always starts from the value now in the tree; the Firebase client may
            // first run it on its cached value, often null, and run it again when the server's
            // value differs.
            Object current = read(ref.path);
            MutableData data = new MutableData(current);
            Transaction.Result result;
            try {
                result = handler.doTransaction(data);
            } catch (RuntimeException e) {
                DatabaseError error = new DatabaseError(e.toString());
                post(() -> handler.onComplete(error, false, null));
                return;
            }
            synchronized (lock) {
                if (readLocked(ref.path) != current) {
                    continue; // written meanwhile: run the handler again on the new value
                }
                boolean commit = result != null && result.success;
                Object value = commit ? result.data.root() : current;
                if (commit) {
                    root = set(root, ref.path, 0, value);
                    raiseEvents(Collections.singletonList(ref.path));
                }
                DataSnapshot snapshot = new DataSnapshot(ref, value, QueryParams.DEFAULT);
                post(() -> handler.onComplete(null, commit, snapshot));
                return;
            }
        }
        post(() -> handler.onComplete(new DatabaseError("Transaction had too many retries"), false, null));
    }

    // ------------------------------------------------------------------ connection

    void queueOnDisconnect(List<String> path, Runnable op) {
        synchronized (lock) {
            onDisconnectOps.add(new Object[]{path, op});
        }
    }

    void setConnected(boolean value) {
        List<Runnable> ops = new ArrayList<>();
        synchronized (lock) {
            if (connected == value) {
                return;
            }
            connected = value;
            if (!value) {
                for (Object[] o : onDisconnectOps) {
                    ops.add((Runnable) o[1]);
                }
                onDisconnectOps.clear();
            }
            raiseEvents(Collections.singletonList(Arrays.asList(".info", "connected")));
        }
        for (Runnable op : ops) {
            op.run();
        }
    }

    // ------------------------------------------------------------------ listeners

    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        volatile boolean active = true;
        /** The view this listener was last given: the node, or for child listeners the ordered children. */
        Object lastView;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    void addRegistration(Registration reg) {
        synchronized (lock) {
            if (!reg.once) {
                registrations.add(reg);
            }
            if (reg.valueListener != null) {
                Object view = valueView(reg.query);
                reg.lastView = view;
                DataSnapshot snapshot = new DataSnapshot(reg.query.getRef(), view, reg.query.params);
                if (reg.once) {
                    reg.active = false;
                    post(() -> reg.valueListener.onDataChange(snapshot));
                } else {
                    deliver(reg, () -> reg.valueListener.onDataChange(snapshot));
                }
            } else {
                LinkedHashMap<String, Object> view = childView(reg.query);
                fireChildEvents(reg, new LinkedHashMap<>(), view);
                reg.lastView = view;
            }
        }
    }

    void removeRegistration(Query query, Object listener) {
        synchronized (lock) {
            Iterator<Registration> it = registrations.iterator();
            boolean removed = false;
            while (it.hasNext()) {
                Registration r = it.next();
                if ((r.valueListener == listener || r.childListener == listener)
                        && r.query.path.equals(query.path) && r.query.params.equals(query.params)) {
                    r.active = false;
                    it.remove();
                    removed = true;
                }
            }
            if (!removed) {
                // Same listener on another query of the same location
                for (it = registrations.iterator(); it.hasNext(); ) {
                    Registration r = it.next();
                    if ((r.valueListener == listener || r.childListener == listener) && r.query.path.equals(query.path)) {
                        r.active = false;
                        it.remove();
                    }
                }
            }
        }
    }

    private void raiseEvents(List<List<String>> changedPaths) {
        for (Registration reg : new ArrayList<>(registrations)) {
            boolean hit = false;
            for (List<String> p : changedPaths) {
                if (related(p, reg.query.path)) {
                    hit = true;
                    break;
                }
            }
            if (!hit || !reg.active) {
                continue;
            }
            if (reg.valueListener != null) {
                Object view = valueView(reg.query);
                if (!Objects.equals(view, reg.lastView)) {
                    reg.lastView = view;
                    DataSnapshot snapshot = new DataSnapshot(reg.query.getRef(), view, reg.query.params);
                    deliver(reg, () -> reg.valueListener.onDataChange(snapshot));
                }
            } else {
                @SuppressWarnings("unchecked")
                LinkedHashMap<String, Object> old = (LinkedHashMap<String, Object>) reg.lastView;
                LinkedHashMap<String, Object> view = childView(reg.query);
                fireChildEvents(reg, old, view);
                reg.lastView = view;
            }
        }
    }

    private void fireChildEvents(Registration reg, LinkedHashMap<String, Object> old, LinkedHashMap<String, Object> now) {
        DatabaseReference ref = reg.query.getRef();
        ChildEventListener l = reg.childListener;
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue(), QueryParams.DEFAULT);
                deliver(reg, () -> l.onChildRemoved(s));
            }
        }
        // Raised in the order the real client raises them: removed, added, changed (children in key order never move).
        List<Runnable> added = new ArrayList<>();
        List<Runnable> changed = new ArrayList<>();
        String prev = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            String key = e.getKey();
            String prevKey = prev;
            DataSnapshot s = new DataSnapshot(ref.child(key), e.getValue(), QueryParams.DEFAULT);
            if (!old.containsKey(key)) {
                added.add(() -> l.onChildAdded(s, prevKey));
            } else if (!Objects.equals(old.get(key), e.getValue())) {
                changed.add(() -> l.onChildChanged(s, prevKey));
            }
            prev = key;
        }
        for (List<Runnable> events : Arrays.asList(added, changed)) {
            for (Runnable event : events) {
                deliver(reg, event);
            }
        }
    }

    /** The node a value listener of this query sees: the whole node, or the query's children of it. */
    private Object valueView(Query query) {
        Object node = readLocked(query.path);
        if (query.params.isDefault() || !(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> result = new TreeMap<>(KEY_ORDER);
        result.putAll(childView(query));
        return result.isEmpty() ? null : result;
    }

    /** The children a child listener of this query sees, in the query's order. */
    private LinkedHashMap<String, Object> childView(Query query) {
        Object node = readLocked(query.path);
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        if (!(node instanceof Map)) {
            return result;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> children = (Map<String, Object>) node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(children.entrySet());
        QueryParams params = query.params;
        entries.sort(params::compare);
        if (params.limitLast != null && entries.size() > params.limitLast) {
            entries = entries.subList(entries.size() - params.limitLast, entries.size());
        }
        for (Map.Entry<String, Object> e : entries) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    // ------------------------------------------------------------------ delivery

    private void deliver(Registration reg, Runnable event) {
        post(() -> {
            if (reg.active) {
                event.run();
            }
        });
    }

    /** Callbacks run on the main looper, as the real client delivers them. */
    void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        // With no main looper, as on a plain JVM, the callback runs at once on the calling thread,
        // often while the lock is still held, while the Firebase client always delivers callbacks
        // on its event thread.
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    // ------------------------------------------------------------------ values

    /** Firebase's key order: keys that are 32-bit integers first, by number; then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Turns what the app writes (beans, maps, lists, boxed values) into tree nodes; null and empty become null. */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        // A Character is stored as a one-letter string, while the Firebase mapper refuses
        // characters and asks for strings.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18) {
                    return (long) d;
                }
                return d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) value;
            // This uses the process's own clock at the moment of writing, while Firebase fills in
            // the server's time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return System.currentTimeMillis();
            }
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<Object, Object> e : map.entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    node.put(String.valueOf(e.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            return toTree(indexMap(new ArrayList<>((Collection<Object>) value)));
        }
        // An array is stored like a list, while the Firebase mapper refuses arrays and asks for
        // Lists.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                list.add(java.lang.reflect.Array.get(value, i));
            }
            return toTree(indexMap(list));
        }
        return toTree(beanToMap(value));
    }

    private static Map<String, Object> indexMap(List<Object> list) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(String.valueOf(i), list.get(i));
        }
        return map;
    }

    /** A bean's properties by its public getters and fields, named as Firebase names them (getSender_id -> sender_id). */
    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = m.getName();
                if (name.startsWith("get") && name.length() > 3) {
                    map.put(propertyName(name.substring(3)), m.invoke(bean));
                } else if (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    map.put(propertyName(name.substring(2)), m.invoke(bean));
                }
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    map.put(f.getName(), f.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + bean.getClass().getName() + ": " + e);
        }
        return map;
    }

    static String propertyName(String rest) {
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** What the app reads: maps as HashMap, maps keyed 0..n as ArrayList, leaves as they are. */
    @SuppressWarnings("unchecked")
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        int max = -1;
        boolean array = true;
        for (String key : map.keySet()) {
            Integer i = intKey(key);
            if (i == null || i < 0) {
                array = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (array && max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> e : map.entrySet()) {
                list.set(Integer.parseInt(e.getKey()), toJava(e.getValue()));
            }
            return list;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), toJava(e.getValue()));
        }
        return result;
    }

    // ------------------------------------------------------------------ push ids

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    /** Push ids sort in the order they were made: 8 characters of time, 12 random ones counted up within a millisecond. */
    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i;
            for (i = 11; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }
}
