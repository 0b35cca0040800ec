package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;

/**
 * Every packet getter is reached through a lazily linked call site that is cached per slot in
 * Linkage.cells.
 */
public class BlockPlaceHandler extends BlockPlacement {
   /**
    * If any site throws part way through, the fields assigned before it keep their new values and
    * the rest keep their old ones.
    */
   public void accept(PacketPlayInBlockPlace packet) {
      // Each getter goes through its own call site and cache slot. The first call of accept links
      // every slot, and later calls reuse them.
      position = new BlockPos(site$0(site$1(packet)), site$2(site$3(packet)), site$4(site$5(packet)));
      face = site$6(packet);
      ItemStack handle = site$7(packet);
      // The value read from the packet is handed to site$8 without a null check of its own.
      itemStack = site$8(handle);
      // blockX, blockY and blockZ take the float results of site$9 to site$11, while position is
      // built from the int results of site$0, site$2 and site$4.
      blockX = site$9(packet);
      blockY = site$10(packet);
      blockZ = site$11(packet);
      // timestamp is read as a plain field, not through a call site.
      timestamp = packet.timestamp;
   }

   @Override
   public void accept(Object packet) {
      // A packet that is not a PacketPlayInBlockPlace throws ClassCastException here, before
      // anything is linked.
      site$12(this, (PacketPlayInBlockPlace)packet);
   }

   // Resolves a static, virtual or special method handle depending on the kind code.
   public static Object lookupMethodHandle(
      Object kind, Object lookup, Object owner, Object name, Object type, Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      // Any kind code other than the first two falls through to findSpecial, which also needs the
      // caller class.
      return (Integer)kind == ((int)6318026420039722777L ^ 9832)
         ? ((Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type)
         : (
            (Integer)kind == (19709 ^ (int)-6245511931675801636L)
               ? ((Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type)
               : ((Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller)
         );
   }

   // Builds the method handle described by the decoded parts and adapts it to the call site type.
   public static Object resolveHandle(Object[] parts)
         throws ClassNotFoundException,
         IllegalAccessException,
         NoSuchMethodException {
      try {
         // asType adapts the found handle to the call-site type in parts. A handle that cannot be
         // converted to it throws WrongMethodTypeException.
         return ((MethodHandle)
                 lookupMethodHandle(
                    Integer.parseInt((String)parts[(int)2707418560149325000L ^ 1227]),
                    parts[17457 ^ 17461],
                    Class.forName((String)parts[17399 ^ 17399]),
                    parts[(int)-2442374753923605644L ^ 23413],
                    MethodType.fromMethodDescriptorString((String)parts[20780 ^ 20782], Class.forName(parts[19799 ^ 19795].toString()).getClassLoader()),
                    Class.forName(parts[(int)239916280449074497L ^ 1349].toString())
                 ))
            .asType((MethodType)parts[(int)-866605335249394394L ^ 25891]);
      } catch (Throwable thrown) {
         // Every failure is passed on unchanged, and Linkage.site then wraps non-Error throwables.
         throw thrown;
      }
   }

   // Bootstrap: decodes the hex/Base64/XOR-masked descriptor and links a constant call site.
   public static Object O0000O0OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // This collects one char per chunk of the encoded input, and the result is then read as
      // Base64 text.
      StringBuilder builder = new StringBuilder();

      // The input is read two characters at a time, and each chunk is parsed into one char.
      // Math.min stops the substring at the end of the input, so an odd length gives a
      // one-character last chunk instead of an out-of-range index.
      for (int i = 31711 ^ 31711; i < ((String)encoded).length(); i += 2) {
         builder.append(
            (char)Integer.parseInt(
               ((String)encoded).substring(i, Math.min(i + (7142 ^ (int)-6516108417650648092L), ((String)encoded).length())), (int)8307808515427162222L ^ 22654
            )
         );
      }

      // Input that is not valid Base64 throws IllegalArgumentException here, before any lookup is
      // tried.
      byte[] masked = Base64.getDecoder().decode(builder.toString());
      // plain has the same length as masked, and the loop below writes every index of it.
      byte[] plain = new byte[masked.length];
      // The key length is fixed here, and the modulo in the loop below relies on it being nonzero.
      byte[] key = new byte[16308 ^ 16292];
      key[7922 ^ (int)3887139303473553137L] = (byte)((int)3799472376647787616L ^ -9299);
      key[23621 ^ (int)-5263369235974824888L] = (byte)((int)4047278821257252265L ^ -3543);
      key[4168 ^ (int)-6983139708263985076L] = (byte)(-12431 ^ 12513);
      key[3801 ^ (int)8026985914183978711L] = (byte)((int)-2808322795224693414L ^ 1352);
      key[25518 ^ (int)-1034667405541874778L] = (byte)((int)2595914616370368087L ^ -3695);
      key[2295 ^ (int)6858977250323204348L] = (byte)(10972 ^ 10942);
      key[19342 ^ (int)-8795636261025985652L] = (byte)(-31470 ^ 31487);
      key[11011 ^ 11013] = (byte)((int)4745924791767146821L ^ -8451);
      key[29209 ^ 29200] = (byte)((int)-2699395445276249623L ^ 29130);
      key[13649 ^ (int)-3106722528651889322L] = (byte)(-28785 ^ 28716);
      key[32121 ^ 32115] = (byte)((int)8843732928304262450L ^ -11560);
      key[27431 ^ 27426] = (byte)((int)-4219571305487264369L ^ 5580);
      key[20586 ^ (int)7940477760944754789L] = (byte)((int)-2874995346381986331L ^ 9617);
      key[28789 ^ (int)3004861452172423284L] = (byte)((int)-2671487714154507107L ^ -5354);
      key[12302 ^ (int)5004184718623649806L] = (byte)(27793 ^ 27643);

      // The key repeats over the input. Byte i uses key[i % key.length], so with a key of length
      // n, byte n uses key[0] again and any input length works.
      for (int i = (int)7254241106299198304L ^ 7008; i < masked.length; i++) {
         byte mask = key[i % key.length];
         plain[i] = (byte)(masked[i] ^ mask);
      }

      // The bytes are decoded with the platform default charset.
      String decoded = new String(plain);
      // Any slot that neither the copy nor the two assignments below fill stays null when
      // resolveHandle reads it.
      Object[] parts = new Object[12599 ^ (int)3146540448898625841L];
      // The split limit caps how many pieces the decoded text yields, and only the copied range of
      // pieces reaches parts.
      System.arraycopy(decoded.split("HWuXkk5j", 18052 ^ (int)9059483455003313792L), 24320 ^ (int)4534708436272701184L, parts, (int)8881110392298823869L ^ 24765, 24528 ^ 24532);
      // The lookup and call-site type are not in the encoded text. They come from the bootstrap
      // arguments and fill their own fixed slots of parts.
      parts[32273 ^ 32277] = lookup;
      parts[5050 ^ 5055] = type;
      // A ConstantCallSite target can never change, so each slot links once and keeps that target.
      return makeConstantCallSite(resolveHandle(parts));
   }

   /**
    * The call-site type is the handle's type, which resolveHandle already adapted with asType, so
    * Linkage.site's type check compares against that.
    */
   public static Object makeConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   private static int site$0(Object receiver) {
      // Each site$ method owns one fixed slot in Linkage.cells, and slot 1 belongs to
      // bootstrapHandle. A new site needs a free index and a larger cells array.
      Linkage linked = Linkage.cells.get(0);
      // Two threads can both see null here and both link. keep stores only the first result, so
      // the second thread's work is discarded.
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337436668734a344c32693479724d79716c4e6f6a563132486b66582b474b714f51623850537a6534454a4e656f365853504475726a494b4e4f5772424c5455444f7a",
                  intGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            // Only a LinkageError is cached. Any other Error leaves the slot empty, so the next
            // call tries linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // linked.get() rethrows a cached LinkageError before any target is invoked.
      try {
         // The int cast and the Object-typed receiver have to match intGetterType() exactly.
         // Casting to Integer instead would make invokeExact throw WrongMethodTypeException.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         // Throwables from the target leave unwrapped, checked ones included.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Returns the handle of O0000O0OOOO, found once and cached in slot 1.
    */
   private static MethodHandle bootstrapHandle() {
      // Every site$ method links through this one handle. A failure to find it is cached in slot
      // 1, so every site fails the same way.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               1,
               MethodHandles.lookup()
                  .findStatic(BlockPlaceHandler.class, "O0000O0OOOO", bootstrapMethodType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into a LinkageError so they can be cached and
            // rethrown the same way as other linking failures.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // This rethrows the cached error if the bootstrap could not be found.
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapMethodType() {
      // These parameter and return types must match the signature of O0000O0OOOO exactly, or
      // findStatic cannot find the bootstrap.
      Class first = Object.class;
      Class second = Object.class;
      Class third = Object.class;
      Class[] parameters = new Class[]{first, second, third};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * site$0, site$2, site$4 and site$6 share this type, and their invokeExact calls all cast to
    * int.
    */
   private static MethodType intGetterType() {
      Class receiver = Object.class;
      Class[] parameters = new Class[]{receiver};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * From here on, site$n uses slot n + 1 because slot 1 holds the bootstrap handle. site$12
    * therefore ends at slot 13, the last of the 14.
    */
   private static BlockPosition site$1(Object receiver) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4144534e646e4c414867324b65346176544e6f31664644326e7564786359366f7535767a4464306242476d4531327355314d4e646e653474497631384374633455526166523747775377705a726c4739504938306e62577a4b7a49513d3d",
                  blockPositionGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         // The cast to BlockPosition must match blockPositionGetterType() for invokeExact to
         // accept the call.
         return (BlockPosition)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * site$1, site$3 and site$5 share this type.
    */
   private static MethodType blockPositionGetterType() {
      Class receiver = Object.class;
      Class[] parameters = new Class[]{receiver};
      return MethodType.methodType(BlockPosition.class, parameters);
   }

   private static int site$2(Object receiver) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337436668734a344c32693479724d79716c4e6f6a563132486b66582b474b714f51613850537a6534454a4e656f365853504475726a494b4e4f5772424c5455444f7a",
                  intGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockPosition site$3(Object receiver) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4144534e646e4c414867324b65346176544e6f31664644326e7564786359366f7535767a4464306242476d4531327355314d4e646e653474497631384374633455526166523747775377705a726c4739504938306e62577a4b7a49513d3d",
                  blockPositionGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (BlockPosition)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$4(Object receiver) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               5,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337436668734a344c32693479724d79716c4e6f6a563132486b66582b474b714f515a3850537a6534454a4e656f365853504475726a494b4e4f5772424c5455444f7a",
                  intGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockPosition site$5(Object receiver) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               6,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4144534e646e4c414867324b65346176544e6f31664644326e7564786359366f7535767a4464306242476d4531327355314d4e646e653474497631384374633455526166523747775377705a726c4739504938306e62577a4b7a49513d3d",
                  blockPositionGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (BlockPosition)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$6(Object receiver) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               7,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f41465a66525546516e75705a726c4739504938306e4353306e4952514579344962342b6e4b426b665551",
                  intGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static ItemStack site$7(Object receiver) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               8,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f41465a66526241412f6d76726e78494e50726b566179435775316546784478344f6f35477a567971684769524268356d5a6247653666752f55786c395833664e493955724d3950523775674a376b497476492f57753946316a72655545417574542f6f33413d",
                  itemStackGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         // The cast to ItemStack must match itemStackGetterType() for invokeExact to accept the
         // call.
         return (ItemStack)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType itemStackGetterType() {
      Class receiver = Object.class;
      Class[] parameters = new Class[]{receiver};
      return MethodType.methodType(ItemStack.class, parameters);
   }

   /**
    * Unlike the other getters, this one takes an ItemStack, not the packet, so its call-site type
    * has ItemStack as its only parameter.
    */
   private static org.bukkit.inventory.ItemStack site$8(ItemStack handle) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               9,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "42666d4b342f493230386976563851426375463041416a2b687162354e35625639337a5350564b7a504230452f59696a35437a4b327568676d414e6d39467341442b612b75664567302b75525672494a6137563446526e4a6d4b62374b737a6771564f544b6c663153683842766f666c33433364312b6c4f6777786c3432415644502f43767655787a736130444a78545837684e4a6c6d6b704c6e314c7576587030434257536e4d6651594e70492b342b796a52312b6c4b6842526c376d596247504c43684f516d31664379516f6b4a4f38684641544c6768766a3663493661",
                  toBukkitType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         // The parameter type ItemStack and the Bukkit return type must match toBukkitType()
         // exactly.
         return (org.bukkit.inventory.ItemStack)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toBukkitType() {
      Class handle = ItemStack.class;
      Class[] parameters = new Class[]{handle};
      return MethodType.methodType(org.bukkit.inventory.ItemStack.class, parameters);
   }

   private static float site$9(Object receiver) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               10,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4147534e646e4c414867324b6534617637726b56617943577531654556547564372b",
                  floatGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         // The float cast must match floatGetterType(). Reading it as a double or as a Float would
         // fail at invokeExact.
         return (float)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * site$9, site$10 and site$11 share this type.
    */
   private static MethodType floatGetterType() {
      Class receiver = Object.class;
      Class[] parameters = new Class[]{receiver};
      return MethodType.methodType(float.class, parameters);
   }

   private static float site$10(Object receiver) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               11,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4148534e646e4c414867324b6534617637726b56617943577531654556547564372b",
                  floatGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (float)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static float site$11(Object receiver) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               12,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "424f365a342f30713173616c55597345644b356845526a39694c2b2b4e596e382f6e7934555337516378634237706d642f434c42367168686867316a36304959432b694968636332344d6974466f4145534e646e4c414867324b6534617637726b56617943577531654556547564372b",
                  floatGetterType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (float)((CallSite)linked.get()).getTarget().invokeExact(receiver);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * This is the only site with two parameters. receiver is the handler instance passed in from
    * accept(Object).
    */
   private static void site$12(Object receiver, PacketPlayInBlockPlace packet) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               13,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "422b37446f66553132633231536470544c7339644f79584533594c66632f66736957796c4c544450585474617737713479436a546c7178436951466c384759385066363170767432306f754b545938574c2b313747672f6f6e367a324e3566516f31476342334b765a45553173374b666f327a6f777156496a785a5137484d4e492b57766f663867302f4f71516f6b484f366c455044332b7461623764744b532f78485a55513d3d",
                  acceptType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      // With no cast, the call is typed as returning void, which matches Void.TYPE in
      // acceptType().
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(receiver, packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType acceptType() {
      Class receiver = Object.class;
      Class packet = PacketPlayInBlockPlace.class;
      Class[] parameters = new Class[]{receiver, packet};
      // Void.TYPE is the primitive void, not the Void wrapper class, and it must stay that way for
      // the plain invokeExact statement to match.
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Caches each linked call site, or the error raised while linking it, per slot.
   private static final class Linkage {
      /**
       * The 14 slots cover indices 0 to 13, one for each site$ method plus one for the bootstrap
       * handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(14);
      /**
       * Exactly one of value and error is set. Every keep call passes either a result with a null
       * error, or null with an error.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Stores a result or a failure in the slot unless one is already there, and returns whatever
       * the slot holds afterwards.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first value stored in a slot wins. A thread that loses the race drops its own
         // result and uses the one already stored, so every caller sees one Linkage per slot. A
         // failure is stored too, so a slot that failed to link keeps failing without a retry.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Callers cast the returned value to CallSite or MethodHandle, depending on the slot.
       */
      Object get() {
         if (this.error != null) {
            // The cached linking error is thrown again on every call, not just the first one.
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * The arguments are lookup, encoded string and call-site type, in that order, so
       * arguments[2] is the type the produced target must equal.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // This and the WrongMethodTypeException below are not Errors, so the catch below wraps
            // them in BootstrapMethodError. That is a LinkageError, and the calling site$ method
            // caches it.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged. A LinkageError is then cached by the caller, while
            // any other Error leaves the slot empty.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // This accepts only a bootstrap of two or more parameters whose first parameter is a
            // Lookup. Any other shape is rejected with BootstrapMethodError.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == Lookup.class) {
               // The identity handle for the class in arguments[2] casts the bootstrap result to
               // that class. A result that does not fit throws ClassCastException, which is
               // wrapped below.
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
       * Turns a reflective lookup failure into a LinkageError so bootstrapHandle can cache it like
       * any other linking error.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as it is. Otherwise the reflective exception becomes
         // the matching LinkageError subtype, and IncompatibleClassChangeError is the fallback.
         // The three checks test disjoint exception types, so at most one replaces the fallback.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // This fallback is used for a reflective exception that matches none of the three
            // checks below, such as ClassNotFoundException.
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

            // The original cause is kept when there is one. Otherwise the reflective exception
            // itself becomes the cause, so the trace still shows it.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable unchecked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast is unchecked, so checked throwables from invokeExact leave without being
         // declared. The RuntimeException return type lets callers write "throw pass(...)", which
         // ends the branch for the compiler.
         throw (T)thrown;
      }
   }
}
