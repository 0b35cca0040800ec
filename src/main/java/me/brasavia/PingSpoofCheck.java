/*
 * Runs a check on each use-entity packet: it flags a violation when the player time is past a
 * threshold and three tests agree, and otherwise lowers the violation level by 0.05. Every helper
 * it relies on is a static stub that links an invokedynamic-style call site the first time it
 * runs. To link, the stub passes a hex string and a site type to the bootstrap method
 * O000OOO0OO000OOOO0. That method decodes the string into owner, method name, descriptor and
 * handle kind, resolves a handle, adapts it to the site type and wraps it in a ConstantCallSite.
 * Linkage stores each linked site, or its linkage error, in one of eleven shared slots, so later
 * calls reuse it.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

@CheckInfo(
    maxViolations = 10,
    friendlyName = "Ping Spoof",
    type = CheckType.BAD_PACKETS,
    subType = "G6",
    version = ReleaseStage.RELEASE,
    minViolations = -2.0D,
    unsupportedServerAtleast = ServerVersion.v1_17_R1
)
public class PingSpoofCheck extends Check implements PacketVisitor {
   /**
    * Computed once during class initialization by linking and calling slots 3, 2 and 0 in that
    * order, so a linkage failure there escapes as an initializer error and the class cannot load;
    * if scaleTime returns 3, TIME is 60.
    */
   private static final int TIME = 20 * scaleTime(createState(createHolder()));
   /**
    * A compile-time constant, so other classes that read it get the value true inlined into their
    * own code.
    */
   public static final boolean gkof33rered = true;

   /**
    * Linking slot 10 happens only on the first construction, but the linked target is invoked
    * again on every construction.
    */
   public PingSpoofCheck() {
      initState();
   }

   @Override
   public void handle(AbstractUseEntity<?> event) {
      // The && chain stops at the first failing test: with TIME at 60 and a player time of 50,
      // none of checkA, checkB or checkC runs and the violation level is lowered instead.
      if (playerTime(this.playerData) > TIME && checkA(this.playerData) && !checkB(this.playerData) && checkC(event)) {
         handleViolation(this);
      } else {
         decreaseVL(this, 0.05D);
      }
   }

    // Handle kind tags: 656 resolves a static method, 10353 a virtual one, anything else a special one.
    public static Object findHandle(
            Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The int casts unbox a boxed Integer, so kind must arrive as an Integer; findSpecial also
        // needs the caller class, which the lookup must be allowed to use as a special caller.
        return  (int) kind == 656?
                ((MethodHandles.Lookup) lookup)
                        .findStatic((Class) owner, (String) name, (MethodType) type):
                        (int) kind == 10353?
                                ((MethodHandles.Lookup) lookup)
                                        .findVirtual((Class) owner, (String) name, (MethodType) type):
                                ((MethodHandles.Lookup) lookup)
                                        .findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Expects parts laid out as owner class name, method name, method descriptor, kind as a
     * decimal string, lookup, and call-site type. The lookup's toString gives its lookup class
     * name for the full-access lookups made here, and that class supplies both the loader for the
     * descriptor and the special caller. asType then adapts the resolved handle to the
     * Object-based site type, adding casts and boxing where needed.
     */
    public static Object resolveHandle(Object[] parts)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)
                    findHandle(
                            Integer.parseInt((String) parts[3]),
                            parts[4],
                            Class.forName((String) parts[0]),
                            parts[1],
                            MethodType.fromMethodDescriptorString(
                                    (String) parts[2],
                                    Class.forName(parts[4].toString()).getClassLoader()),
                            Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable e) {
            // Rethrows the exception unchanged; Java's precise rethrow keeps the declared checked
            // exceptions valid for this catch of Throwable.
            throw e;
        }
    }

    public static Object toCallSite(Object target) {
        // A constant site fixes the target, so once linked a slot's behavior cannot change;
        // Linkage.bootstrap compares this target's type with the site type it requested.
        return new ConstantCallSite((MethodHandle) target);
    }

    // Bootstrap: the name is hex-encoded Base64 of an XOR-masked descriptor split into four parts.
    public static Object O000OOO0OO000OOOO0(Object lookup, Object name, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of hex digits becomes one char, so "4d" parses to 77; Math.min keeps substring
        // in range when the length is odd, parsing the last single digit on its own.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i <((String)name).length(); i += 2) {
            b.append(
                    (char)
                            Integer.parseInt(
                                    ((String) name)
                                            .substring(
                                                    i,
                                                    Math.min(
                                                            i + 2,
                                                            ((String)name).length())),
                                    16));
        }
        // Throws IllegalArgumentException if the hex-decoded text is not valid Base64, and that
        // becomes a BootstrapMethodError in Linkage.bootstrap.
        byte[] input = Base64.getDecoder().decode(b.toString());
        byte[] output = new byte[input.length];
        // Slots are assigned out of index order, and any slot that is not assigned keeps Java's
        // default byte value of 0.
        byte[] key = new byte[16];
        key[4] = (byte) 29;
        key[1] = (byte) -1;
        key[0] = (byte) -41;
        key[6] = (byte) 21;
        key[8] = (byte) 58;
        key[3] = (byte) -1;
        key[2] = (byte) 74;
        key[14] = (byte) 19;
        key[15] = (byte) 115;
        key[10] = (byte) 65;
        key[11] = (byte) 99;
        key[7] = (byte) 118;
        key[12] = (byte) 64;
        key[13] = (byte) -34;
        key[5] = (byte) 66;
        for (int i = 0;
                i < input.length;
                i++) {
            // The mask repeats every 16 bytes, so the byte at index 17 is combined with key[1].
            byte k = key[i % key.length];
            output[i] = (byte) (input[i] ^ k);
        }

        Object[] arguments = new Object[6];
        // new String uses the platform default charset; with a limit of 4, the fourth piece keeps
        // any further separators, and fewer than four pieces makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(
                new String(output)
                        .split(
                                "ynyQUqu6",
                                4),
                0,
                arguments,
                0,
                4);
        // Slots 4 and 5 are filled after the four decoded pieces so the array matches the layout
        // resolveHandle reads.
        arguments[4] = lookup;
        arguments[5] = type;
        return toCallSite(resolveHandle(arguments));
    }

    /**
     * Each stub follows the same pattern: read its slot, link on a miss through keep, which
     * returns whichever result was stored first, then call the target with invokeExact.
     * invokeExact needs the static argument and return types to match the site type exactly, so
     * the Object parameter and the (int) cast must stay in step with intFromObjectType.
     */
    private static int scaleTime(Object state) {
        Linkage linked = (Linkage)Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e465362704663512b665042633874636c6f356454427855772f75497a7a6e686953475442646b4177786e4a426351743330556735596e6d6e493359513955655241324d61736c572f36324d35466b45304148547a5a775533507249413d3d", intFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                // A failed link is kept, so every later call rethrows this same error through get
                // rather than trying to link again.
                linked = Linkage.keep(0, (Object)null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(state);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception as-is, with no wrapping, even when it is
            // checked.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to the decoding bootstrap method that every other stub uses, so a
     * failure here is kept and surfaces in all stubs that link afterwards.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = (Linkage)Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PingSpoofCheck.class, "O000OOO0OO000OOOO0", decoderType()), (LinkageError)null);
            } catch (ReflectiveOperationException error) {
                // findStatic reports problems as reflective exceptions; failure turns them into a
                // LinkageError so they fit the slot's error field.
                linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, (Object)null, error);
            }
        }

        return (MethodHandle)linked.get();
    }

    private static MethodType decoderType() {
        // Must match the bootstrap method's (Object, Object, Object) Object signature, or
        // findStatic throws NoSuchMethodException.
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intFromObjectType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 2; its site type returns OO000O000OOO000O00O0 from one Object, so the cast at the call
     * must name exactly that class.
     */
    private static OO000O000OOO000O00O0 createState(Object holder) {
        Linkage linked = (Linkage)Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a504f66504262417444535535436e6b764768474c596762686d432b4c5379646e41306c444c67306d7433514b75595962716d7733493134545443774762374a32426261524f5a5574637a6f356454427855772f7549304f59734158504c584a61526770506356673573476f69676f342f795378794a6b4d4a", stateType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, (Object)null, error);
            }
        }

        try {
            return (OO000O000OOO000O00O0)((CallSite)linked.get()).getTarget().invokeExact(holder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stateType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(OO000O000OOO000O00O0.class, parameters);
    }

    /**
     * Slot 3 takes no arguments, and its result feeds createState when TIME is computed.
     */
    private static O0O00OO0O0O0 createHolder() {
        Linkage linked = (Linkage)Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a504f66504262417444535535436e6b764768474c596762686d432b4c5643786d416c74754967593573476f69676f342f79545672575274664c7930474e723939414c335065394253636c7047436b384f55772f7558455073686953475442646b417777326446553d", holderType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, (Object)null, error);
            }
        }

        try {
            return (O0O00OO0O0O0)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType holderType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(O0O00OO0O0O0.class, parameters);
    }

    /**
     * Slot 4; its result is compared against TIME in handle.
     */
    private static int playerTime(Object data) {
        Linkage linked = (Linkage)Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a512b65776573387444567047513234344d6857765a6b57776d6a3672636a5a30476d35704967677a7033304b68716f376969747150443944626a67794661396d5265625065636f75", intFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, (Object)null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5 shares booleanFromObjectType with slots 6 and 7, so all three targets are adapted to
     * a (Object) boolean type.
     */
    private static boolean checkA(Object data) {
        Linkage linked = (Linkage)Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a512b65776573387444567047513234344d6857765a6b572b6a426d61637a5a42424674754d67496a716e6f637559596b686b77585a414d4d4b4767354f624271496f4b4f50386b7363695a4443513d3d", booleanFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType booleanFromObjectType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 6; handle requires this result to be false before checkC runs.
     */
    private static boolean checkB(Object data) {
        Linkage linked = (Linkage)Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a512b65776573387444567047513234344d6857765a6b572b6a426961666964384146396b46524568734741537449736a6b484d376577397256544157647659364b6136524d3635494d324241437a4279566e4d3d", booleanFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7 receives the packet event rather than the player data.
     */
    private static boolean checkC(Object packet) {
        Linkage linked = (Linkage)Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a5135697765724253636c6f35513234344d6857765a6b572b6a4271546644747742454e754f44495672325a462f395951686e4d3752434e4c64586453634f306d51413d3d", booleanFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8; handle passes the check itself and uses this only when every test passes.
     */
    private static void handleViolation(Object check) {
        Linkage linked = (Linkage)Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a504a6a506572425344567047645539784c48447549777135686875716244636a486c74754a51386c69486f637535342b6c6e497362426844555251534e656737576f47474a495a4d463251444444467855485874", voidFromObjectType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidFromObjectType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 9; the double parameter must stay primitive so the invokeExact call matches
     * voidFromObjectDoubleType.
     */
    private static void decreaseVL(Object check, double amount) {
        Linkage linked = (Linkage)Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a504a6a506572425344567047645539784c48447549777135686875716244636a456c396a4d7759687258596c6d34596b686b77585a414d4d4b41564b46716439436f61714f346f7263795646447a4d3d", voidFromObjectDoubleType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidFromObjectDoubleType() {
        Class[] parameters = new Class[]{Object.class, Double.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 10 takes no arguments; the constructor triggers it.
     */
    private static void initState() {
        Linkage linked = (Linkage)Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "7570706b6b3367306442684a616e46536270456a512b657765724253636c6f35436a42784c48435258447a6e686953475442646b41777777446978776b567738353838467a3149376577397256544157647659364a6136524d3635494d32424144445633", voidType()), (LinkageError)null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

   // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * There are eleven slots, numbered 0 to 10, one per stub, and they are shared by all
       * threads; a new stub needs a new index and a larger array.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(11);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet writes only into an empty slot, so when two threads link at once the loser's
       * result is discarded and both return the winner's, whether that is a site or an error.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // Throws the stored error each time, so a slot that failed once fails the same way on
         // every use.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Mirrors how the JVM links invokedynamic: the result must be a CallSite whose target type
       * equals arguments[2], the site type that follows lookup and name. Errors pass through as
       * they are, and any other throwable, checked or not, is wrapped in BootstrapMethodError.
       */
      static Object bootstrap(MethodHandle handle, Object... arguments) {
         try {
            Object made = handle.invokeWithArguments(arguments);
            if (made instanceof CallSite) {
               if (((CallSite)made).getTarget().type().equals(arguments[2])) {
                  return made;
               } else {
                  throw new WrongMethodTypeException();
               }
            } else {
               throw new ClassCastException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a handle taking at least two parameters with a Lookup first. The handle's result
       * goes through MethodHandles.identity on the class in arguments[2], which casts or unboxes
       * it to that type. A mismatch throws ClassCastException, which is then wrapped as
       * BootstrapMethodError.
       */
      static Object constant(MethodHandle handle, Object... arguments) {
         try {
            if (handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned unchanged, keeping its original type
         // and message.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // The exception types checked here are separate classes, so at most one of these three
            // lines replaces the default IncompatibleClassChangeError; for example,
            // NoSuchMethodException becomes NoSuchMethodError.
            error = (LinkageError)(thrown instanceof IllegalAccessException ? new IllegalAccessError(thrown.getMessage()) : error);
            error = (LinkageError)(thrown instanceof NoSuchMethodException ? new NoSuchMethodError(thrown.getMessage()) : error);
            error = (LinkageError)(thrown instanceof NoSuchFieldException ? new NoSuchFieldError(thrown.getMessage()) : error);
            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            // The cause is set to the reflective exception itself, or to its own cause when one
            // exists.
            return (LinkageError)error;
         }
      }

      /**
       * Callers let T be inferred as RuntimeException, so checked throwables escape without a
       * throws clause. The method never returns normally; its return type only lets callers write
       * throw pass(...), which tells the compiler the catch block ends there.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
