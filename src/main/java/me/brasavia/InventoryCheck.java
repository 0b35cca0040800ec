/*
 * Implements an inventory check that watches window-click packets for a two-step click pattern and
 * resets its state on each flying packet. `stage` and `slot` carry state from one packet to the
 * next. Each helper routes its call through a constant call site. The helper links that site on
 * first use by passing an encoded string to `bootstrapMethod`, then caches it by a fixed index in
 * `Linkage.cells`. Later calls reuse the cached site, or rethrow the linkage error that was cached
 * for that index.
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

/**
 * Check metadata read by the surrounding check framework, including a `maxViolations` of 5.
 */
@CheckInfo(
   type = CheckType.INVENTORY,
   subType = "B",
   friendlyName = "Inventory",
   version = ReleaseStage.RELEASE,
   maxViolations = 5
)
public class InventoryCheck extends Check implements PacketVisitor {
   /**
    * Slot of the previous window-click packet. `handle(AbstractWindowClick)` reads it before
    * overwriting it, so the check can compare consecutive clicks.
    */
   private int slot;
   public static final boolean enabled = true;
   /**
    * Progress through the click sequence. The flying handler and every non-matching click move it
    * back to a fixed value.
    */
   private int stage = 0x6a89 ^ (int)4640863861572921993L;

   /**
    * Expects the six-entry array built by `bootstrapMethod`. One string entry is parsed as the
    * lookup kind. Owner and caller class names are resolved with `Class.forName`. The descriptor
    * string is turned into a `MethodType` using the class loader of a named class. The resulting
    * handle is then adapted with `asType` to the call-site type stored in the array. `asType`
    * throws `WrongMethodTypeException` if that conversion is impossible.
    */
   public static Object buildHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(
               Integer.parseInt((String) args[0x451a ^ (int)-8406019290611825383L]),
               args[0x352c ^ 0x3528],
               Class.forName((String) args[(int)3110684481363672139L ^ 0x7c4b]),
               args[(int)4147049829211598381L ^ 0x6e2c],
               MethodType.fromMethodDescriptorString(
                  (String) args[0x7763 ^ (int)6499001013154903905L], Class.forName(args[(int)723215434005892809L ^ 0x4ecd].toString()).getClassLoader()
               ),
               Class.forName(args[(int)-5442995037560344276L ^ 0x7128].toString())
            ))
            .asType((MethodType) args[5 ^ (int)-6611585600770277376L]);
      } catch (Throwable thrown) {
         // Precise rethrow of the effectively final `Throwable` means only the declared checked
         // exceptions, or unchecked ones, can escape here.
         throw thrown;
      }
   }

   /**
    * The `ConstantCallSite` target can never be relinked. A non-`MethodHandle` argument fails with
    * `ClassCastException`.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Chooses the lookup by comparing the unboxed kind against two constants: the first gives
    * `findStatic`, the second `findVirtual`, and any other value `findSpecial` with `caller` as
    * the special caller. A null kind fails on unboxing.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == (0x115c ^ (int)9119003257820156409L)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (((Integer)kind).intValue() == (0x6ea0 ^ 0x53ae)
            ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
            : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   // Decodes the hex/Base64/XOR encoded call descriptor and links it to a constant call site.
   public static Object bootstrapMethod(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Reads the encoded string in chunks starting at every second character. `Math.min` caps the
      // last chunk at the string end, so an odd length yields a short final chunk instead of an
      // out-of-range substring. Each chunk is parsed in the constant radix and appended as one
      // char.
      StringBuilder sb = new StringBuilder();

      for (int i = 0x5845 ^ 0x5845; i < ((String)encoded).length(); i += 2) {
         sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x6190 ^ 0x6192), ((String)encoded).length())), 0x1b87 ^ (int)1935190883506854807L));
      }

      // Throws `IllegalArgumentException` if the rebuilt text is not valid Base64.
      byte[] enc = Base64.getDecoder().decode(sb.toString());
      byte[] dec = new byte[enc.length];
      // Key bytes are fixed constants written one index at a time. Any index left unassigned stays
      // zero.
      byte[] key = new byte[0x6616 ^ (int)1855326533573436934L];
      key[(int)-3452502017711256131L ^ 0x4db3] = (byte) (0x6c1a ^ (int)1018218801784712213L);
      key[0x2936 ^ (int)-737684324127594179L] = (byte) ((int)9052916196604651411L ^ 0x27f4);
      key[0x7399 ^ 0x7395] = (byte) (0xffffc413 ^ (int)-7819456414450959431L);
      key[(int)7772560044503083303L ^ 0x2925] = (byte) (0xffff9b6a ^ 0x64e5);
      key[0x6356 ^ 0x6353] = (byte) ((int)-6902226870914244923L ^ 0x1e85);
      key[0x2e0 ^ 0x2e7] = (byte) ((int)473959317674949118L ^ 0x79f0);
      key[(int)9097049468062141643L ^ 0xcc1] = (byte) (0x100 ^ 0x129);
      key[0xbd3 ^ 0xbd5] = (byte) ((int)-8340534697343824242L ^ 0xffffb13b);
      key[0x245a ^ (int)3712332652762637397L] = (byte) (0xffff91d7 ^ 0x6e7e);
      key[0xdf0 ^ (int)-6413781539082990096L] = (byte) (0xffffcfd8 ^ (int)2532187381985980458L);
      key[0x4939 ^ 0x4931] = (byte) (0xffff9bb5 ^ 0x644c);
      key[(int)-953142578302156799L ^ 8] = (byte) (0xffff9f82 ^ (int)-2034118639057084342L);
      key[0x5873 ^ 0x5872] = (byte) ((int)-389978623840350947L ^ 0xd23);
      key[(int)1041536707515657500L ^ 0x2d1f] = (byte) ((int)-1634279143967279537L ^ 0xffffc9cc);
      key[0x70c2 ^ (int)7838084842959958223L] = (byte) (0x431e ^ (int)-7199035718390234271L);

      // Repeating-key XOR. Byte `ix` uses `key[ix % key.length]`, so with a key of length n, byte
      // n+2 is combined with `key[2]` again.
      for (int ix = 0x4e03 ^ 0x4e03; ix < enc.length; ix++) {
         byte kb = key[ix % key.length];
         dec[ix] = (byte)(enc[ix] ^ kb);
      }

      // The decoded bytes become a string in the platform default charset, and are split on the
      // separator with a limit, so the last part keeps any further separators. A fixed range of
      // parts is copied into `args`. Too few parts makes `arraycopy` throw.
      Object[] args = new Object[0x520 ^ 0x526];
      System.arraycopy(
         new String(dec).split("HJhkbuYS", 0x5e9a ^ 0x5e9e), 0x77b4 ^ (int)4011089517015496628L, args, (int)-1871224453803787107L ^ 0x3c9d, 0x5621 ^ 0x5625
      );
      // The two positions not filled from the decoded text receive the caller's lookup and the
      // expected call-site type; `buildHandle` reads these as its `Lookup` and its `asType`
      // target.
      args[0x698d ^ (int)-5688020898867549815L] = lookup;
      args[0x19de ^ (int)-6900527266455873061L] = type;
      return toCallSite(buildHandle(args));
   }

   /**
    * Seeds `slot` with a constant so the first click has a previous value to compare against.
    */
   public InventoryCheck() {
      this.slot = 0xffffed00 ^ 0x1119;
   }

   @Override
   public void handle(AbstractFlying<?> windowClickEvent) {
      // `x ^ x` is zero, so every flying packet returns the sequence to stage 0 before the next
      // click.
      this.stage = 0x51c2 ^ 0x51c2;
      // Passes this check and 0.025 through the call site cached in cell 0.
      setLimit(this, 0.025);
   }

   @Override
   public void handle(AbstractWindowClick<?> packet) {
      int slot = asInt(getWindowSlot(packet));
      // All three conditions must hold: `isWindowClick` true, click type unboxing to 0, and
      // `isExempt` false for the player data. Otherwise the packet drops to the else branch.
      if (isWindowClick(packet) && unboxInt(getClickType(packet)) == 0 && !isExempt(this.playerData)) {
         // First step: from stage 0, a packet that passes `isClickEvent` advances the stage.
         if (this.stage == 0 && isClickEvent(packet)) {
            this.stage = 0x3a4d ^ 0x3a4c;
         } else if (this.stage == (0x5ece ^ 0x5ecf) && !isClickEventCheck(packet) && matchesSlot(boxSlot(this.slot), boxValue(slot))) {
            // Reports with empty info and amount 1.0. The boolean comes from comparing a constant
            // with zero.
            flag(this, "", 1.0, ((int)-7932534738621799118L ^ 0x6533) != 0);
            this.stage = 0x5be ^ 0x5be;
         } else {
            // Any other gated click, including a repeat of the first step while already advanced,
            // sets stage to a fixed constant.
            this.stage = (int)-3933807949960431293L ^ 0x3943;
         }
      } else {
         // Packets that fail the gate also set stage to a fixed constant.
         this.stage = 0x2299 ^ (int)192843039452963481L;
      }

      this.slot = slot;
   }

   /**
    * Uses cell 0. On first use the site is linked and checked against `typeSetLimit`. A
    * `LinkageError` is cached in place of the site, so every later call rethrows that same error
    * without relinking. If two threads link at once, `keep` keeps whichever result was stored
    * first and both use it.
    */
   private static void setLimit(final Object target, final double value) {
      Linkage cached = Linkage.cells.get(0);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c576844412f6d634a78774d77776350704273594a42444d674b56767157572b7a785a53484761362b4559533343464733637132326e78796b572f5553526f3073533879772b6e4d514e76773d3d",
                  typeSetLimit()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)cached.get()).getTarget().invokeExact(target, value);
      } catch (Throwable thrown) {
         // `pass` never returns; the `throw` only satisfies the compiler. Checked exceptions from
         // the target escape undeclared.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Caches in cell 1 the handle to `bootstrapMethod` that every other cell uses to link.
    * Reflective failures are converted by `failure` so they can be cached as a `LinkageError`.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage cached = Linkage.cells.get(1);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               1, MethodHandles.lookup().findStatic(InventoryCheck.class, "bootstrapMethod", typeBootstrap()), null
            );
         } catch (ReflectiveOperationException error) {
            cached = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            cached = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)cached.get();
   }

   /**
    * Must match `bootstrapMethod`'s declared signature exactly, or `findStatic` fails with
    * `NoSuchMethodException`.
    */
   private static MethodType typeBootstrap() {
      Class<?>[] types = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, types);
   }

   /**
    * Expected target type for cell 0. `site` rejects a linked target with any other type.
    */
   private static MethodType typeSetLimit() {
      Class<?>[] types = new Class[]{Object.class, double.class};
      return MethodType.methodType(void.class, types);
   }

   /**
    * Cell 2. Its encoded descriptor is identical to the one `unboxInt` uses in cell 5, so both
    * link the same kind of target independently.
    */
   private static int asInt(final Object value) {
      Linkage cached = Linkage.cells.get(2);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               2,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6d462f353469347331474365356d414a3368706f7a494232786574724973425871714648452f7765593979586473587261794c4156367267414337694e5766436b45765730444631677a334a",
                  typeIntOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(2, null, error);
         }
      }

      try {
         return (int)((CallSite)cached.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by cells 2 and 5.
    */
   private static MethodType typeIntOfObject() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(int.class, types);
   }

   /**
    * Cell 3. Returns the boxed result, which `handle` passes straight into `asInt`.
    */
   private static Integer getWindowSlot(final Object packet) {
      Linkage cached = Linkage.cells.get(3);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c57684442413572304f76387850442f70427476686d56356f335263475a58507261557966516571716b526850694e5766436b457657304368702b575359766b6849786835687a7431333466646c4a394238776f426a4438456465764368443771314d33413d",
                  typeIntegerOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(3, null, error);
         }
      }

      try {
         return (Integer)((CallSite)cached.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by cells 3 and 6.
    */
   private static MethodType typeIntegerOfObject() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(Integer.class, types);
   }

   /**
    * Cell 4. It shares `typeBooleanOfObject` with cells 7, 8 and 9.
    */
   private static boolean isWindowClick(final Object packet) {
      Linkage cached = Linkage.cells.get(4);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               4,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c57684442413572304f76387850442f70427476686d56356f335263475a5850726155796e47585a4768547850704532624b6d586246363273697746657134414139346a566e7770424c3174417864594d3979513d3d",
                  typeBooleanOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(4, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cached.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeBooleanOfObject() {
      Class<?>[] types = new Class[]{Object.class};
      return MethodType.methodType(boolean.class, types);
   }

   /**
    * Cell 5, separate from `asInt`'s cell even though the descriptor string is the same.
    */
   private static int unboxInt(final Object value) {
      Linkage cached = Linkage.cells.get(5);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               5,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6d462f353469347331474365356d414a3368706f7a494232786574724973425871714648452f7765593979586473587261794c4156367267414337694e5766436b45765730444631677a334a",
                  typeIntOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(5, null, error);
         }
      }

      try {
         return (int)((CallSite)cached.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 6. Its result is unboxed through `unboxInt` and compared with 0 in `handle`.
    */
   private static Integer getClickType(final Object packet) {
      Linkage cached = Linkage.cells.get(6);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               6,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c57684442413572304f76387850442f70427476686d56356f335263475a585072615579665165727539585250464555666a6d6c5874396c6b546e5365316f6b67527931426a794a785a6f4d70754e4e42706e4c6f534c2b41585a4d75485a3979794e58614750673d3d",
                  typeIntegerOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(6, null, error);
         }
      }

      try {
         return (Integer)((CallSite)cached.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7. Receives the check's player data rather than a packet.
    */
   private static boolean isExempt(final Object playerData) {
      Linkage cached = Linkage.cells.get(7);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               7,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c576844412f6d634a7876374d77442f6f2b73594a42444d674b56767161582f7a5059536639524a476a53784c7a4c4365417148624636327369774665712b5278526d55383d",
                  typeBooleanOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(7, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cached.get()).getTarget().invokeExact(playerData);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 8.
    */
   private static boolean isClickEvent(final Object packet) {
      Linkage cached = Linkage.cells.get(8);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               8,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c57684442413572304f76387850442f70427476686d56356f335263475a5850726155796e475234327452432f674632544c6832666371796b612f5553526f3073533879772b6e4d514e76773d3d",
                  typeBooleanOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(8, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cached.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9. Its descriptor string is identical to cell 8's, so it links separately but the same
    * way.
    */
   private static boolean isClickEventCheck(final Object packet) {
      Linkage cached = Linkage.cells.get(9);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               9,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c57684442413572304f76387850442f70427476686d56356f335263475a5850726155796e475234327452432f674632544c6832666371796b612f5553526f3073533879772b6e4d514e76773d3d",
                  typeBooleanOfObject()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(9, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cached.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 10. Takes the previous and current slots, boxed by cells 11 and 12.
    */
   private static boolean matchesSlot(final Object first, final Object second) {
      Linkage cached = Linkage.cells.get(10);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               10,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6d462f353469343177576556356d5946774270733359463278657472497342587171315945737354664f47345675546864526e6d4a7257695342484c554750496e466d677a4749713047324e3832554e79776c7568703566346551764439646b6e4b746458494d6c522b4f615665333257524f454f4d773d",
                  typeMatches()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(10, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cached.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two-argument boolean type used only by cell 10.
    */
   private static MethodType typeMatches() {
      Class<?>[] types = new Class[]{Object.class, Object.class};
      return MethodType.methodType(boolean.class, types);
   }

   /**
    * Cell 11. Its encoded descriptor is identical to `boxValue`'s in cell 12.
    */
   private static Integer boxSlot(final int value) {
      Linkage cached = Linkage.cells.get(11);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               11,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6d462f353469347331474365356d414a3368706f7a49423278657472497342587172354943393861514d2b36644f666f596a58735864474241437641486e6e4933564c75375764762f47434e72553443324552483435705637665a5a453451347a413d3d",
                  typeBoxInt()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(11, null, error);
         }
      }

      try {
         return (Integer)((CallSite)cached.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by cells 11 and 12.
    */
   private static MethodType typeBoxInt() {
      Class<?>[] types = new Class[]{int.class};
      return MethodType.methodType(Integer.class, types);
   }

   /**
    * Cell 12.
    */
   private static Integer boxValue(final int value) {
      Linkage cached = Linkage.cells.get(12);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               12,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6d462f353469347331474365356d414a3368706f7a49423278657472497342587172354943393861514d2b36644f666f596a58735864474241437641486e6e4933564c75375764762f47434e72553443324552483435705637665a5a453451347a413d3d",
                  typeBoxInt()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(12, null, error);
         }
      }

      try {
         return (Integer)((CallSite)cached.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 13, the last index the fixed-size cells array holds.
    */
   private static void flag(final Object target, final String info, final double amount, final boolean cancel) {
      Linkage cached = Linkage.cells.get(13);
      if (cached == null) {
         try {
            cached = Linkage.keep(
               13,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6e317568373255323147434b6f686c576844412f6d634a78774d77776350704273594a42444d674b56767161582b486e6243586a5a35616b53425044454748687546626b3458555a356961316f6b67527931426a794a785a6f4e42304d7478676e764e7450594d70522b4f615665333257524f454f382f3747513d3d",
                  typeFlag()
               ),
               null
            );
         } catch (LinkageError error) {
            cached = Linkage.keep(13, null, error);
         }
      }

      try {
         ((CallSite)cached.get()).getTarget().invokeExact(target, info, amount, cancel);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Exact type `flag` passes to `invokeExact`. A mismatch would surface as
    * `WrongMethodTypeException` at link time, from `site`.
    */
   private static MethodType typeFlag() {
      Class<?>[] types = new Class[]{Object.class, String.class, double.class, boolean.class};
      return MethodType.methodType(void.class, types);
   }

   // Caches each linked call site (or the error raised while linking it) once per slot.
   private static final class Linkage {
      /**
       * Holds 14 entries, one per index 0 through 13, each used by exactly one helper. A new
       * helper needs a new index and a larger array, or `get` throws `IndexOutOfBoundsException`.
       */
      static final AtomicReferenceArray<InventoryCheck.Linkage> cells = new AtomicReferenceArray<>(14);
      final Object value;
      final LinkageError error;

      /**
       * In every `keep` call in this class, exactly one of `value` and `error` is non-null.
       */
      Linkage(final Object value, final LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * `compareAndSet` writes only into an empty cell. The return value is whatever the cell
       * holds afterwards, which may be another thread's earlier result rather than this one.
       */
      static InventoryCheck.Linkage keep(final int cell, final Object value, final LinkageError error) {
         cells.compareAndSet(cell, null, new InventoryCheck.Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the same cached error on every call, so a failed link fails identically each
       * time.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with (lookup, encoded string, expected type). It rejects results
       * that are not a `CallSite`, or whose target type differs from `arguments[2]`. Errors pass
       * through unchanged. Any other throwable is wrapped in `BootstrapMethodError`, which is a
       * `LinkageError`, so the helpers' catch blocks cache it.
       */
      static Object site(final MethodHandle bootstrap, final Object... arguments) {
         try {
            Object boot = bootstrap.invokeWithArguments(arguments);
            if (!(boot instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               if (!((CallSite)boot).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return boot;
               }
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a bootstrap whose first of at least two parameters is a `Lookup`. It runs the
       * bootstrap and passes the result through an identity handle on the class in `arguments[2]`,
       * which converts or rejects the value for that class.
       */
      static Object constant(final MethodHandle bootstrap, final Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Reuses a `LinkageError` cause directly. Otherwise it maps `IllegalAccessException`,
       * `NoSuchMethodException` and `NoSuchFieldException` to their matching errors, and anything
       * else to `IncompatibleClassChangeError`.
       */
      static LinkageError failure(final ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The error is newly created, so `initCause` cannot already have been set. The cause
            // is the original cause if present, else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The cast to `T` is erased, so any throwable, checked or not, is rethrown unchanged. The
       * `RuntimeException` return type lets callers write `throw pass(x)`.
       */
      static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
