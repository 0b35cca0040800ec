package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * The annotation carries this class's only configuration: type SPEED, subType "X", maxViolations
 * 25 and logData true. The rest of the class is private static call sites, each bound to its own
 * slot in Linkage$.cells.
 */
@O00OO0O00OO00OO0O0O0(
      type = O0O0O00OOOO0O0O0O000.SPEED,
      subType = "X",
      friendlyName = "Speed",
      version = O000O000O00.RELEASE,
      maxViolations = 25,
      logData = true
)
public class O0OOOOOOOO000000 extends OO00O0O0OOO00O0OO0
{

   // Each site links its call site on first use and caches it, or the linkage error, in its slot.
   private static float site$52(O000OOOOO0O first, O000OOOOO0O second) {
      // Each slot number is the method's own number plus one (site$52 uses 53). Sites with
      // identical text and type still use different slots, so renumbering or merging them changes
      // which cached entry each call reads.
      Linkage$ linked = Linkage$.cells.get(53);
      // No lock is taken here. Two threads that both find the slot empty will both link, and each
      // passes its own result to keep.
      if (linked == null) {
         try {
            // MethodHandles.lookup() runs inside this class, so the site is resolved with this
            // class's access rights. Moving this body to another class changes what it can reach.
            linked = Linkage$.keep(53,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a49324e6a506731477770724d506835564e553433724f4e317054664469636a53322f514c472b6f5a356a6d2f4e4f6b3278382f456b78307843393069694369377469537239494d4e537458616f64344e4b6f3433725079386f7a344e57514b48307a614c44534a625a6a6930383670683074374368517768775a55716b6568732f4b4736764552417931516339456d644e492b32673d3d",
                  type$27()), null);
         } catch (LinkageError error) {
            // Only LinkageError is recorded. Any other exception from site escapes before keep
            // runs, so the slot stays empty and the next call tries to link again.
            linked = Linkage$.keep(53, null, error);
         }
      }
      // invokeExact declares Throwable, so every call through the target needs this catch even
      // when linking succeeded.
      try {
         // invokeExact matches the static types exactly, with no boxing or widening: the float
         // cast and both O000OOOOO0O arguments must equal type$27. Changing the cast or passing a
         // subclass-typed variable gives WrongMethodTypeException.
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         // The throw keyword tells the compiler this path ends, so no dummy return is needed.
         // Whatever pass returns or throws is what reaches the caller.
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * This is built only while linking, when the slot is empty, so later calls do not create a new
    * MethodType.
    */
   private static MethodType type$27() {
      return MethodType.methodType((Class<?>)Float.TYPE, O000OOOOO0O.class, O000OOOOO0O.class);
   }

   /**
    * site$56 uses the same text and type$13, but under slot 57. The two are linked and cached
    * independently.
    */
   private static boolean site$53(Object value) {
      Linkage$ linked = Linkage$.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage$.keep(54,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d517430696d534c347450576c4e384f4a794e4c6239556d64496c746a2b3372334b2f43487a3853544854454c33534b494d665a3175717277776b794b6b73786848737531513d3d",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(54, null, error);
         }
      }
      try {
         // The primitive boolean cast must match the return type of type$13. Casting to Boolean
         // here would fail the exact match.
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * This differs from site$53 only by returning boxed Boolean (type$28). A caller that unboxes
    * the result will throw NullPointerException if the target returns null.
    */
   private static Boolean site$54(Object value) {
      Linkage$ linked = Linkage$.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage$.keep(55,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667743447377536d5463486e4f5265346a73307058712b7841314d3055763279683167696573374e4c52707459556279357a614d4d366659706e3337435069504d3d",
                  type$28()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(55, null, error);
         }
      }
      try {
         // The cast must be Boolean, not boolean, because type$28 declares Boolean.class as the
         // return.
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$28() {
      // The boxed return type is deliberate and pairs with the Boolean casts in site$54 and
      // site$57.
      return MethodType.methodType(Boolean.class, Object.class);
   }

   /**
    * Both arguments are primitive doubles. Passing an int or a Double would not match type$29
    * under invokeExact.
    */
   private static double site$55(double first, double second) {
      Linkage$ linked = Linkage$.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage$.keep(56,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5152366b574346314e584a734e45564f7a564c6439776563354637694f7a536c59667a5578417563326a444f6e324b5a396d3169513d3d",
                  type$29()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(56, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$29() {
      return MethodType.methodType((Class<?>)Double.TYPE, Double.TYPE, Double.TYPE);
   }

   private static boolean site$56(Object value) {
      Linkage$ linked = Linkage$.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage$.keep(57,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d517430696d534c347450576c4e384f4a794e4c6239556d64496c746a2b3372334b2f43487a3853544854454c33534b494d665a3175717277776b794b6b73786848737531513d3d",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(57, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static Boolean site$57(Object value) {
      Linkage$ linked = Linkage$.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage$.keep(58,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667743447377536d5463486e4f5265346a73307058712b7841314d3055763279683167696573374e4c52707459556279357a614d4d366659706e3337435069504d3d",
                  type$28()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(58, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * site$58 and site$59 share the same text and type$24 but use slots 59 and 60. For invokeExact
    * to succeed, type$24 must describe (Object)double.
    */
   private static double site$58(Object value) {
      Linkage$ linked = Linkage$.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage$.keep(59,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                  type$24()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(59, null, error);
         }
      }
      try {
         // The double cast here is what ties this call to type$24's return type. It must change
         // together with type$24.
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static double site$59(Object value) {
      Linkage$ linked = Linkage$.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage$.keep(60,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                  type$24()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(60, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static boolean site$60(Object value) {
      Linkage$ linked = Linkage$.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage$.keep(61,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a557a706653466a453153334c444948574359376e727963366c3242563862483572344346766c6d36423749794f38594a4b",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(61, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * site$61 has no return value, so its target is looked up with the void type from type$30.
    */
   private static void site$61(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage$.keep(62,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594654776b536d54624c45324d5a344c6979645373325245444c56427a30535a307a55534534737663374e73624f69494c55384d37636f747631617272317054664469636a53322b4765696e514f413d3d",
                  type$30()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(62, null, error);
         }
      }
      // A void target is called as a bare statement with no cast. Adding a cast or assigning the
      // result would change the call's type and break the exact match.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Void.TYPE here matches the cast-free statement form used in site$61.
    */
   private static MethodType type$30() {
      return MethodType.methodType((Class<?>)Void.TYPE, Object.class, String.class);
   }

   private static String site$62(Object value) {
      Linkage$ linked = Linkage$.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage$.keep(63,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e6766665337726646457a6f6954316666505769445a3447726c50477031677731616b686832533430746e7963367450612b4e7774504446585a74676d4b74593632374d3d",
                  type$7()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(63, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * site$63, site$65 and site$67 share text and type$31 (Object, double to StringBuilder).
    * site$64, site$66, site$68 and site$70 share type$32 with a String second argument.
    */
   private static StringBuilder site$63(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage$.keep(64,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(64, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The second parameter is primitive double. A caller holding a float must widen it explicitly
    * before calling, or use site$69 with type$33.
    */
   private static MethodType type$31() {
      return MethodType.methodType(StringBuilder.class, Object.class, Double.TYPE);
   }

   private static StringBuilder site$64(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage$.keep(65,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(65, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$32() {
      return MethodType.methodType(StringBuilder.class, Object.class, String.class);
   }

   /**
    * This has the same text and type as site$63 but uses slot 66. Each call site keeps its own
    * cached entry.
    */
   private static StringBuilder site$65(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage$.keep(66,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(66, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$66(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage$.keep(67,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(67, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$67(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage$.keep(68,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(68, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$68(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage$.keep(69,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(69, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * This is the only StringBuilder site that takes a float. Its text differs slightly from the
    * double sites, and it uses type$33.
    */
   private static StringBuilder site$69(Object first, float second) {
      Linkage$ linked = Linkage$.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage$.keep(70,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b697138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$33()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(70, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Float.TYPE is the primitive float, matching the float parameter of site$69.
    */
   private static MethodType type$33() {
      return MethodType.methodType(StringBuilder.class, Object.class, Float.TYPE);
   }

   private static StringBuilder site$70(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage$.keep(71,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(71, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * site$71 to site$74 share text and type$4 and take two primitive ints. For invokeExact to
    * succeed, type$4 must describe (int, int)String. Their slots run from 72 to 75.
    */
   private static String site$71(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage$.keep(72,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(72, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$72(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage$.keep(73,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(73, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$73(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage$.keep(74,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(74, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$74(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(75);
      if (linked == null) {
         try {
            linked = Linkage$.keep(75,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(75, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Argument and result are both plain Object here, so callers must cast the result themselves.
    * The cast on the call line only satisfies invokeExact.
    */
   private static Object site$75(Object value) {
      Linkage$ linked = Linkage$.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage$.keep(76,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51684d5531736d515a356a32324e393837576c4e384f4a794e4c62385573617042686e4f627a30713335447a677054316666505769445a34477238646569775274374b55567530475a5568324b4c344d6d47367673514e544e464c39736f6459496e6f654858324b444451543853544854454c33534b50396933",
                  type$34()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(76, null, error);
         }
      }
      try {
         // The (Object) cast is not redundant: without it the call would be typed by the
         // assignment or by how the result is used, and that may not match type$34.
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Both ends are Object.class. Narrowing either one requires changing the parameter and cast in
    * site$75 to match.
    */
   private static MethodType type$34() {
      return MethodType.methodType(Object.class, Object.class);
   }
}
