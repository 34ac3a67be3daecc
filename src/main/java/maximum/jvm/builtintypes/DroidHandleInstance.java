/*
 * Wraps a host-side DroidHandle as a guest heap object so that guest code can query it. The
 * constructor converts the handle's moniker, goal and ability list into guest heap objects once
 * and keeps their refs. Later getters return those stored refs, while getTime, useAbility and
 * getMapBounds go to the live host handle on every call. callMethod looks up a
 * descriptor-plus-name key in a static table and builds a DispatchFrame carrying the numeric id
 * that call switches on. Keys not in the table fall through to a plain java/lang/Object instance.
 * toGuest and toHost translate values between host objects and heap refs in opposite directions.
 */
package maximum.jvm.builtintypes;

import colony.common.DroidHandle;
import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.utility.Integers;
import maximum.utility.Mutex;

public class DroidHandleInstance extends Mutex implements ReferenceType, Dispatch {
    /**
     * Method ids shared by methodMap and the switch in call. Gaps in the numbering do no harm,
     * because only these six ids are put in the table.
     */
    private static final int M_GETMONIKER = 1;
    private static final int M_GETABILITIES = 2;
    private static final int M_GETGOAL = 3;
    private static final int M_GETTIME = 4;
    private static final int M_USEABILITY = 12;
    private static final int M_GETMAPBOUNDS = 18;
    
    /**
     * Static and filled once when the class loads, then shared by every instance and only read by
     * callMethod.
     */
    private static final Hashtable methodMap = new Hashtable();

    // keys are the method descriptor followed by the method name
    static {
        methodMap.put("()Lcolony/common/Moniker;getMoniker",Integers.getInt(M_GETMONIKER));
        methodMap.put("()[Lcolony/common/Moniker;getAbilities",Integers.getInt(M_GETABILITIES));
        methodMap.put("()Lcolony/common/Goal;getGoal",Integers.getInt(M_GETGOAL));
        methodMap.put("()JgetTime",Integers.getInt(M_GETTIME));
        methodMap.put("(Lcolony/common/Moniker;Lcolony/common/Moniker;Ljava/lang/Object;)[Ljava/lang/Object;useAbility",Integers.getInt(M_USEABILITY));
        methodMap.put("()Lcolony/common/MapPoint;getMapBounds",Integers.getInt(M_GETMAPBOUNDS));
    }

    /**
     * refCount starts at 0 and is changed only by addRef and release. id is the heap id reported
     * by getRefId.
     */
    int refCount, id;
    /**
     * A fresh java/lang/Object instance allocated in the constructor. callMethod uses it as the
     * fallback target for unknown methods.
     */
    ReferenceType superClass;
    /**
     * Heap refs built once in the constructor. The getters return them unchanged, so guest code
     * sees the values the handle had at construction, not any later changes.
     */
    private int moniker, goal, abilities;
    /**
     * The live host handle, consulted directly by getTime, useAbility and getMapBounds.
     */
    private DroidHandle dh;
    public int getFootprint() { return 0; }

    /**
     * Lists the four heap refs this object keeps alive: the moniker, the goal, the abilities array
     * and the Object instance. A moniker that was null on the host side is listed as ref 0.
     */
    public Vector getRefs() {
        Vector v = new Vector(4);
        v.add(Integers.getInt(moniker));
        v.add(Integers.getInt(goal));
        v.add(Integers.getInt(abilities));
        v.add(Integers.getInt(superClass.getRefId()));
        return v;
    }

    /**
     * Copies a host value into a newly allocated guest heap object and returns its ref, with null
     * mapping to ref 0. Wrapped primitives store their bits in the "value" field as a long: a
     * Double 1.0 is stored as doubleToLongBits(1.0), a Boolean as 1 or 0, and a Character as its
     * char widened to int. Any other type throws IllegalArgumentException, and heap failures
     * become InternalError.
     */
    private final int toGuest(Object o, HeapManager h) {
        try {
            if (o == null) return 0;
            else if (o instanceof Moniker) {
                Moniker m = (Moniker) o;
                int mref = h.newInstance("colony/common/Moniker");
                ReferenceType r = h.get(mref);
                // Each of the four Moniker strings becomes its own guest string ref. toHost reads
                // them back in the same field order.
                r.setField("type", h.getRefToString(m.getType()));
                r.setField("subtype", h.getRefToString(m.getSubtype()));
                r.setField("side", h.getRefToString(m.getSide()));
                r.setField("name", h.getRefToString(m.getName()));
                return mref;
            } else if (o instanceof String) {
                return h.getRefToString((String) o);
            } else if (o instanceof Integer) {
                int ref = h.newInstance("java/lang/Integer");
                h.get(ref).setField("value", ((Integer) o).intValue());
                return ref;
            } else if (o instanceof Double) {
                int ref = h.newInstance("java/lang/Double");
                long bits = Double.doubleToLongBits(((Double) o).doubleValue());
                h.get(ref).setField("value", bits);
                return ref;
            } else if (o instanceof Float) {
                int ref = h.newInstance("java/lang/Float");
                int bits = Float.floatToIntBits(((Float) o).floatValue());
                h.get(ref).setField("value", bits);
                return ref;
            } else if (o instanceof Boolean) {
                int ref = h.newInstance("java/lang/Boolean");
                h.get(ref).setField("value", ((Boolean) o).booleanValue() ? 1 : 0);
                return ref;
            } else if (o instanceof Byte) {
                int ref = h.newInstance("java/lang/Byte");
                h.get(ref).setField("value", ((Byte) o).byteValue());
                return ref;
            } else if (o instanceof Character) {
                int ref = h.newInstance("java/lang/Character");
                h.get(ref).setField("value", (int) (((Character) o).charValue()));
                return ref;
            } else if (o instanceof Long) {
                int ref = h.newInstance("java/lang/Long");
                h.get(ref).setField("value", ((Long) o).longValue());
                return ref;
            } else if (o instanceof Short) {
                int ref = h.newInstance("java/lang/Short");
                h.get(ref).setField("value", ((Short) o).shortValue());
                return ref;
            } else if (o instanceof MapPoint) {
                MapPoint p = (MapPoint) o;
                int ref = h.newInstance("colony/common/MapPoint");
                ReferenceType r = h.get(ref);
                // Coordinates are stored as raw double bits, and toHost reverses this with
                // longBitsToDouble.
                r.setField("x", Double.doubleToLongBits(p.x));
                r.setField("y", Double.doubleToLongBits(p.y));
                return ref;
            }

            else throw new IllegalArgumentException
                ((new StringBuffer("Argument ")).append(o).append(" is of incorrect type").toString());
        } catch (ProgramException ex) {
            // Heap failures are printed and rethrown as InternalError, so ProgramException and
            // Trap never leave this method.
            ex.printStackTrace();
            throw new InternalError((new StringBuffer("error in passing class "))
                                    .append(o).append(" into jjvm").toString());
        }
        catch (Trap ex) {
            ex.printStackTrace();
            throw new InternalError((new StringBuffer("trap in passing class "))
                                    .append(o).append(" into jjvm").toString());
        }
    }

    public ReferenceType getSuper() {
        return superClass;
    }

    public void addRef() { refCount++; }
    public void release() { refCount--; }
    public int getRefCount() { return refCount; }
    public int getRefId() { return id; }
    
    public String getQName() { return "colony/engine/DroidHandle"; }
    
    /**
     * Returns 1 for true and 0 for false. Only these three exact names match, so any other class
     * or interface name gives 0.
     */
    public int instanceOf(String name) {
        if (name.equals("java/lang/Object") ||
            name.equals("colony/engine/DroidHandle") ||
            name.equals("colony/common/DroidHandle"))
            return 1;
        else return 0;
    }

    public long getField(String name) {
        throw new NoSuchFieldError
            (new StringBuffer("Instance field ").append(name)
             .append(" does not exist in instances of DroidHandle").toString());
    }

    public void setField(String name, long value) {
        throw new NoSuchFieldError
            (new StringBuffer("Instance field ").append(name)
             .append(" does not exist in instances of DroidHandle").toString());
    }

    /**
     * name is the descriptor-plus-name key. For example, "()JgetTime" maps to id 4 and yields a
     * DispatchFrame, while "()Ljava/lang/String;toString" is not in the table and is passed to the
     * Object instance.
     */
    public Frame callMethod(HeapManager h, String name, int[] stack, int base, int count) {
        Integer i = (Integer) methodMap.get(name);
        if (i == null) 
            return superClass.callMethod(h, name, stack, base, count);
        else return new DispatchFrame(h, i, this, stack, base, count, name);
    }

    /**
     * Runs a dispatched method and returns its result as a long, either a heap ref or a raw value.
     * budget[0] is decremented first, using one step of the caller's budget.
     */
    public long call(HeapManager h, int methodNum, int[] args, int[] budget) {
        // Charged before the switch, so even a call that throws costs one step.
        budget[0]--;
        try {
            switch (methodNum) {
            // The stored refs are returned directly, with no new allocation.
            case M_GETMONIKER: 
                return moniker;
            case M_GETABILITIES: 
                return abilities;
            case M_GETGOAL: 
                return goal;
            case M_GETTIME:
                // A raw long time value, not a heap ref.
                return dh.getTime();
            case M_USEABILITY: {
                // args[1] to args[3] hold the three argument refs; a ref of 0 becomes null. A
                // non-Moniker in either of the first two slots fails with ClassCastException.
                Object[] res = dh.useAbility
                    ((Moniker) toHost(args[1], h),
                     (Moniker) toHost(args[2], h),
                     toHost(args[3], h));
                if (res == null) {
                    // For a null result budget[0] is set to 0 and the null ref 0 is returned.
                    budget[0] = 0;
                    return 0;
                } else {
                    // The host result's length fixes the guest array size. For a result of length
                    // 3, a 3-slot Object array is made and each slot gets the toGuest ref of the
                    // matching element, with null elements becoming 0.
                    int arr = h.newArray("[Ljava/lang/Object;", new int[] { res.length });
                    long[] a = ((ArrayInstance) h.get(arr)).array;
                    for (int i = 0; i < a.length; i++) a[i] = toGuest(res[i],h);
                    return arr;
                }
            }
            case M_GETMAPBOUNDS:
                // A new MapPoint instance is allocated on every call, and a null host result gives
                // ref 0.
                return toGuest(dh.getMapBounds(), h);
            // Reached only if methodMap and this switch hold different ids.
            default: throw new InternalError("Method dispatched but not handled in DroidHandleInstance: " 
                                             + methodNum);
            }
        } catch (ProgramException ex) {
            ex.printStackTrace();
            throw new InternalError("error in calling method in DroidHandleInstance");
        }
    }

    /**
     * The variant that receives a returned value always throws, because this type never pushes a
     * child frame that could return into it.
     */
    public long call(HeapManager h, int methodNum, int[] args, int[] budget, long ret, boolean hasRet) {
        throw new InternalError("DroidHandleInstance does not invoke any frames");
    }
    
    /**
     * Reverse of toGuest: rebuilds a host object from a heap ref, chosen by the exact
     * class name. Subclasses are not matched and are rejected.
     */
    private final Object toHost(int ref, HeapManager h) {
        // Ref 0 is the guest null, mirroring toGuest.
        if (ref == 0) return null;
        try {
            ReferenceType r = h.get(ref);
            String cname = r.getQName();
            if (cname.equals("colony/common/Moniker")) {
                // The four field refs are read in the order type, subtype, side, name and cast to
                // StringInstance to get their host strings.
                return new Moniker
                    (((StringInstance) h.get((int) r.getField("type"))).data,
                     ((StringInstance) h.get((int) r.getField("subtype"))).data,
                     ((StringInstance) h.get((int) r.getField("side"))).data,
                     ((StringInstance) h.get((int) r.getField("name"))).data);
            } else if (cname.equals("java/lang/String")) {
                return ((StringInstance) r).data;
            } else if (cname.equals("java/lang/Integer")) {
                return new Integer((int) r.getField("value"));
            } else if (cname.equals("java/lang/Double")) {
                return new Double(Double.longBitsToDouble(r.getField("value")));
            } else if (cname.equals("java/lang/Float")) {
                return new Float(Float.intBitsToFloat((int) r.getField("value")));
            } else if (cname.equals("java/lang/Boolean")) {
                // Only a stored value of exactly 1 reads as true, and any other value gives false.
                return new Boolean(r.getField("value") == 1);
            } else if (cname.equals("java/lang/Byte")) {
                // Narrowing casts keep only the low bits of the stored long. For example, a stored
                // 300 becomes the byte 44.
                return new Byte((byte) r.getField("value"));
            } else if (cname.equals("java/lang/Character")) {
                return new Character((char) r.getField("value"));
            } else if (cname.equals("java/lang/Long")) {
                return new Long(r.getField("value"));
            } else if (cname.equals("java/lang/Short")) {
                return new Short((short) r.getField("value"));
            } else if (cname.equals("colony/common/MapPoint")) {
                return new MapPoint
                    (Double.longBitsToDouble(r.getField("x")),
                     Double.longBitsToDouble(r.getField("y")));
            }
            
            
            else throw new IllegalArgumentException((new StringBuffer("error in translating "))
                                                    .append(cname).append(" to a java class").toString());
        } catch (ProgramException ex) {
            ex.printStackTrace();
            throw new InternalError("error converting internal object to java class");
        }
    }

    /**
     * Returns a fixed block of verse with CRLF line endings, independent of this instance's state.
     */
    public String toString() {
        return
            "\r\n----------------------------------------------------\r\n" +
            
            "Ozymandius\r\n\r\n"+
            
            "I met a traveller from an antique land,\r\n" +
            "Who said--\"Two vast and trunkless legs of stone\r\n" +
            "Stand in the desart . . . . Near them, on the sand,\r\n" +
            "Half sunk a shattered visage lies, whose frown,\r\n" +
            "And wrinkled lip, and sneer of cold command,\r\n" +
            "Tell that its sculptor well those passions read\r\n" +
            "Which yet survive, stamped on these lifeless things,\r\n" +
            "The hand that mocked them, the heart that fed;\r\n" +
            "And on the pedestal, these words appear:\r\n" +
            "'My name is Ozymandius, King of Kings,\r\n" + 
            "Look on my Works, ye Mighty, and despair!'\r\n" + 
            "Nothing beside remains. Round the decay\r\n" + 
            "Of that colossal Wreck, boundless and bare\r\n" + 
            "The lone and level sands stretch far away.\"\r\n" +

            "\r\nPercy Bysshe Shelley\r\n" +
            
            "----------------------------------------------------\r\n\r\n";
    }

    /**
     * The handle's moniker, goal and abilities are read once here and converted through h.
     * superClass is allocated first, then the moniker, goal and abilities arrays.
     */
    public DroidHandleInstance(HeapManager h, int id, DroidHandle d) {
        try {
            dh = d;
            this.id = id; refCount = 0;
            superClass = h.get(h.newInstance("java/lang/Object"));
            moniker = toGuest(d.getMoniker(), h);
            Goal g = d.getGoal();
            goal = h.newInstance("colony/common/Goal");
            ReferenceType gref = h.get(goal);
            // The goal type is stored as a raw number, while its parameter goes through toGuest
            // and becomes a ref.
            gref.setField("type", g.getType());
            gref.setField("parameter", toGuest(g.getParameter(), h));
            Moniker[] mrs = d.getAbilities();
            // The array length equals the host ability count, and each slot receives a newly
            // allocated Moniker ref.
            abilities = h.newArray("[Lcolony/common/Moniker;", new int[] { mrs.length });
            long[] ary = ((ArrayInstance) h.get(abilities)).array;
            for (int i = 0; i < ary.length; i++) ary[i] = toGuest(mrs[i], h);
        } catch (ProgramException ex) {
            ex.printStackTrace();
            throw new InternalError("Error loading DroidHandle");
        } catch (Trap ex) {
            ex.printStackTrace();
            throw new InternalError("Trap on initializing DroidHandle");
        }
    }
   
}
