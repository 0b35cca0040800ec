/*
 * Reads a use-entity packet into the inherited id, action and body coordinates, and can later look
 * up the matching entity in a given world. accept(Object) casts the packet and hands it to
 * dispatchAccept. accept(PacketPlayInUseEntity) fills the fields and clears fetchedEntity, so the
 * next getEntity runs one lookup for that id and keeps the result behind a WeakReference. Every
 * call that accept, getEntity and the static initializer make goes through a private static stub.
 * On its first use each stub links a call site through the bootstrap method, which decodes a
 * descriptor, resolves a MethodHandle and wraps it in a ConstantCallSite. Linkage gives each stub
 * one cell, so a site is linked at most once, and a link that failed is rethrown on every later
 * call.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity.EnumEntityUseAction;
import net.minecraft.server.v1_8_R3.Vec3D;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;

/**
 * The id, entity, action and bodyX, bodyY and bodyZ fields used below come from AbstractUseEntity.
 * This class fills and reads them but does not declare them.
 */
public class UseEntityHandler extends AbstractUseEntity {
   /**
    * Resolved once in the static initializer from two candidate names. accept then reads each
    * packet's id through it.
    */
   private static final Field idField;
   /**
    * Holds decoded text by slot. An entry is filled on its first decode and returned as is after
    * that, so a later call to the same slot with a different seed still gets the first result.
    */
   private static final String[] decryptedCache = new String[2];
   /**
    * Set false by each accept, so the next getEntity does a fresh world lookup. Set true once that
    * lookup has run, even if it found nothing.
    */
   private boolean fetchedEntity;
   /**
    * Encoded input for the decode routine, indexed by the same slot as decryptedCache, so the two
    * arrays must keep the same length.
    */
   private static final String[] encryptedTable;

   static {
      // The table is assigned first, so it is already in place when any stub in this block runs.
      String[] table = new String[2];
      table[0] = "\u00a6";
      table[1] = "\u00df\u00b7";
      encryptedTable = table;
      Class owner = PacketPlayInUseEntity.class;
      // Two candidate names for the packet's id field are decoded and passed to findField
      // together, and the Field it returns is kept in idField.
      String[] names = new String[2];
      names[0] = decryptString0(0x6d3dbcf4, 0xeb577479);
      names[1] = decryptString1(0xb057bcf5, 0xd39d0cef);
      // A failure to link or call any stub here escapes the static initializer, so the class fails
      // to initialize.
      idField = findField(owner, names);
      // Runs last, after idField has been set.
      initialize();
   }

   @Override
   public Entity getEntity(World world) {
      // Only the first call after an accept does the lookup. world must be a CraftWorld, or the
      // cast throws ClassCastException.
      if (!this.fetchedEntity) {
         net.minecraft.server.v1_8_R3.Entity nmsEntity = findNmsEntity(getWorldServer((CraftWorld)world), this.id);
         // A miss is stored as a WeakReference to null, so later calls return null without
         // searching again. A hit is wrapped weakly, so this handler holds no strong reference to
         // the entity.
         this.entity = nmsEntity == null ? new WeakReference((Object)null): new WeakReference(toCraftEntity(nmsEntity));
         this.fetchedEntity = true;
      }

      // Guards the case where entity was never set. Otherwise the stored reference goes through
      // getReferent and the result is cast to Entity.
      return this.entity == null ? null : (Entity)getReferent(this.entity);
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      // The lookup kind decides which search runs: 306 uses findStatic and 11241 uses findVirtual.
      // Any other value uses findSpecial, with specialCaller as the caller class. Each argument is
      // cast, so a wrong type throws ClassCastException, and a missing or inaccessible member
      // throws the declared checked exceptions.
      return (Integer)kind == 306 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == 11241 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller));
   }

   public static Object constantSite(Object target) {
      // A ConstantCallSite never changes its target, so whatever handle is linked here stays bound
      // for the life of the class. An argument that is not a MethodHandle throws
      // ClassCastException.
      return new ConstantCallSite((MethodHandle)target);
   }

   /**
    * The steps run in this order because the action read second decides whether the body
    * coordinates are read at all.
    */
   public void accept(PacketPlayInUseEntity packet) {
      // The value of idField is read reflectively from the packet, and toId turns it into the int
      // stored in id.
      this.id = toId((Integer)getFieldValue(idField, packet));
      // The action array is indexed by toOrdinal of the packet's action, so the array's order has
      // to line up with the values toOrdinal returns. An ordinal outside the array throws
      // ArrayIndexOutOfBoundsException.
      this.action = getActionValues()[toOrdinal(getAction(packet))];
      if (this.action == UseEntityAction.INTERACT_AT) {
         // getInteractX, getInteractY and getInteractZ are linked from the same descriptor, so all
         // three resolve the same member. The coordinates are taken from its fields a, b and c in
         // turn.
         this.bodyX = getInteractX(packet).a;
         this.bodyY = getInteractY(packet).b;
         this.bodyZ = getInteractZ(packet).c;
      } else {
         // Any other action zeroes all three coordinates, so values from an earlier INTERACT_AT
         // packet do not linger.
         this.bodyX = this.bodyY = this.bodyZ = 0.0D;
      }

      // Cleared last, so the next getEntity call looks up the entity for this packet's id rather
      // than returning the previous one.
      this.fetchedEntity = false;
   }

   // Decodes an entry of the string table once and caches the result.
   private static String O0000O0O0OO0000O0OO0(int index, int seed) {
      // Only the low 16 bits of index count: they are XORed with 48372 (0xBCF4) and masked. An
      // index ending in 0xBCF4 maps to slot 0 and one ending in 0xBCF5 maps to slot 1. Any other
      // value falls outside the two-entry cache and throws ArrayIndexOutOfBoundsException.
      int slot = (index ^ 48372) & 65535;
      // Decoding runs only on a cache miss. A hit returns the stored text and ignores seed.
      if (decryptedCache[slot] == null) {
         // The loop below rewrites chars in place, position by position.
         char[] chars = (char[])toCharArray(encryptedTable[slot]);
         int key1;
         // The low byte of the first char picks key1 from a fixed table. Cases 0 to 254 are
         // listed, so only 255 reaches the default of 136.
         switch(chars[0] & 255) {
         case 0:
            key1 = 197;
            break;
         case 1:
            key1 = 183;
            break;
         case 2:
            key1 = 41;
            break;
         case 3:
            key1 = 115;
            break;
         case 4:
            key1 = 177;
            break;
         case 5:
            key1 = 65;
            break;
         case 6:
            key1 = 45;
            break;
         case 7:
            key1 = 54;
            break;
         case 8:
            key1 = 64;
            break;
         case 9:
            key1 = 109;
            break;
         case 10:
            key1 = 212;
            break;
         case 11:
            key1 = 192;
            break;
         case 12:
            key1 = 37;
            break;
         case 13:
            key1 = 104;
            break;
         case 14:
            key1 = 214;
            break;
         case 15:
            key1 = 79;
            break;
         case 16:
            key1 = 160;
            break;
         case 17:
            key1 = 19;
            break;
         case 18:
            key1 = 229;
            break;
         case 19:
            key1 = 175;
            break;
         case 20:
            key1 = 20;
            break;
         case 21:
            key1 = 28;
            break;
         case 22:
            key1 = 107;
            break;
         case 23:
            key1 = 36;
            break;
         case 24:
            key1 = 223;
            break;
         case 25:
            key1 = 200;
            break;
         case 26:
            key1 = 33;
            break;
         case 27:
            key1 = 85;
            break;
         case 28:
            key1 = 23;
            break;
         case 29:
            key1 = 68;
            break;
         case 30:
            key1 = 211;
            break;
         case 31:
            key1 = 26;
            break;
         case 32:
            key1 = 170;
            break;
         case 33:
            key1 = 227;
            break;
         case 34:
            key1 = 92;
            break;
         case 35:
            key1 = 117;
            break;
         case 36:
            key1 = 196;
            break;
         case 37:
            key1 = 18;
            break;
         case 38:
            key1 = 242;
            break;
         case 39:
            key1 = 241;
            break;
         case 40:
            key1 = 42;
            break;
         case 41:
            key1 = 191;
            break;
         case 42:
            key1 = 121;
            break;
         case 43:
            key1 = 83;
            break;
         case 44:
            key1 = 119;
            break;
         case 45:
            key1 = 188;
            break;
         case 46:
            key1 = 58;
            break;
         case 47:
            key1 = 247;
            break;
         case 48:
            key1 = 250;
            break;
         case 49:
            key1 = 71;
            break;
         case 50:
            key1 = 168;
            break;
         case 51:
            key1 = 206;
            break;
         case 52:
            key1 = 141;
            break;
         case 53:
            key1 = 5;
            break;
         case 54:
            key1 = 123;
            break;
         case 55:
            key1 = 11;
            break;
         case 56:
            key1 = 82;
            break;
         case 57:
            key1 = 166;
            break;
         case 58:
            key1 = 101;
            break;
         case 59:
            key1 = 189;
            break;
         case 60:
            key1 = 128;
            break;
         case 61:
            key1 = 122;
            break;
         case 62:
            key1 = 94;
            break;
         case 63:
            key1 = 113;
            break;
         case 64:
            key1 = 153;
            break;
         case 65:
            key1 = 140;
            break;
         case 66:
            key1 = 215;
            break;
         case 67:
            key1 = 248;
            break;
         case 68:
            key1 = 98;
            break;
         case 69:
            key1 = 208;
            break;
         case 70:
            key1 = 105;
            break;
         case 71:
            key1 = 53;
            break;
         case 72:
            key1 = 186;
            break;
         case 73:
            key1 = 207;
            break;
         case 74:
            key1 = 179;
            break;
         case 75:
            key1 = 254;
            break;
         case 76:
            key1 = 35;
            break;
         case 77:
            key1 = 149;
            break;
         case 78:
            key1 = 89;
            break;
         case 79:
            key1 = 216;
            break;
         case 80:
            key1 = 2;
            break;
         case 81:
            key1 = 48;
            break;
         case 82:
            key1 = 240;
            break;
         case 83:
            key1 = 236;
            break;
         case 84:
            key1 = 0;
            break;
         case 85:
            key1 = 108;
            break;
         case 86:
            key1 = 222;
            break;
         case 87:
            key1 = 195;
            break;
         case 88:
            key1 = 73;
            break;
         case 89:
            key1 = 129;
            break;
         case 90:
            key1 = 91;
            break;
         case 91:
            key1 = 255;
            break;
         case 92:
            key1 = 21;
            break;
         case 93:
            key1 = 202;
            break;
         case 94:
            key1 = 4;
            break;
         case 95:
            key1 = 78;
            break;
         case 96:
            key1 = 130;
            break;
         case 97:
            key1 = 32;
            break;
         case 98:
            key1 = 17;
            break;
         case 99:
            key1 = 164;
            break;
         case 100:
            key1 = 152;
            break;
         case 101:
            key1 = 237;
            break;
         case 102:
            key1 = 184;
            break;
         case 103:
            key1 = 235;
            break;
         case 104:
            key1 = 62;
            break;
         case 105:
            key1 = 253;
            break;
         case 106:
            key1 = 103;
            break;
         case 107:
            key1 = 50;
            break;
         case 108:
            key1 = 22;
            break;
         case 109:
            key1 = 173;
            break;
         case 110:
            key1 = 150;
            break;
         case 111:
            key1 = 181;
            break;
         case 112:
            key1 = 203;
            break;
         case 113:
            key1 = 145;
            break;
         case 114:
            key1 = 59;
            break;
         case 115:
            key1 = 118;
            break;
         case 116:
            key1 = 38;
            break;
         case 117:
            key1 = 233;
            break;
         case 118:
            key1 = 185;
            break;
         case 119:
            key1 = 114;
            break;
         case 120:
            key1 = 230;
            break;
         case 121:
            key1 = 228;
            break;
         case 122:
            key1 = 95;
            break;
         case 123:
            key1 = 204;
            break;
         case 124:
            key1 = 6;
            break;
         case 125:
            key1 = 102;
            break;
         case 126:
            key1 = 99;
            break;
         case 127:
            key1 = 139;
            break;
         case 128:
            key1 = 40;
            break;
         case 129:
            key1 = 217;
            break;
         case 130:
            key1 = 7;
            break;
         case 131:
            key1 = 154;
            break;
         case 132:
            key1 = 138;
            break;
         case 133:
            key1 = 88;
            break;
         case 134:
            key1 = 180;
            break;
         case 135:
            key1 = 156;
            break;
         case 136:
            key1 = 193;
            break;
         case 137:
            key1 = 187;
            break;
         case 138:
            key1 = 176;
            break;
         case 139:
            key1 = 111;
            break;
         case 140:
            key1 = 116;
            break;
         case 141:
            key1 = 8;
            break;
         case 142:
            key1 = 112;
            break;
         case 143:
            key1 = 137;
            break;
         case 144:
            key1 = 126;
            break;
         case 145:
            key1 = 110;
            break;
         case 146:
            key1 = 43;
            break;
         case 147:
            key1 = 158;
            break;
         case 148:
            key1 = 199;
            break;
         case 149:
            key1 = 72;
            break;
         case 150:
            key1 = 93;
            break;
         case 151:
            key1 = 209;
            break;
         case 152:
            key1 = 61;
            break;
         case 153:
            key1 = 163;
            break;
         case 154:
            key1 = 172;
            break;
         case 155:
            key1 = 86;
            break;
         case 156:
            key1 = 157;
            break;
         case 157:
            key1 = 52;
            break;
         case 158:
            key1 = 51;
            break;
         case 159:
            key1 = 218;
            break;
         case 160:
            key1 = 25;
            break;
         case 161:
            key1 = 44;
            break;
         case 162:
            key1 = 14;
            break;
         case 163:
            key1 = 90;
            break;
         case 164:
            key1 = 13;
            break;
         case 165:
            key1 = 63;
            break;
         case 166:
            key1 = 178;
            break;
         case 167:
            key1 = 224;
            break;
         case 168:
            key1 = 106;
            break;
         case 169:
            key1 = 15;
            break;
         case 170:
            key1 = 220;
            break;
         case 171:
            key1 = 49;
            break;
         case 172:
            key1 = 31;
            break;
         case 173:
            key1 = 225;
            break;
         case 174:
            key1 = 162;
            break;
         case 175:
            key1 = 226;
            break;
         case 176:
            key1 = 205;
            break;
         case 177:
            key1 = 87;
            break;
         case 178:
            key1 = 238;
            break;
         case 179:
            key1 = 9;
            break;
         case 180:
            key1 = 70;
            break;
         case 181:
            key1 = 210;
            break;
         case 182:
            key1 = 161;
            break;
         case 183:
            key1 = 24;
            break;
         case 184:
            key1 = 60;
            break;
         case 185:
            key1 = 252;
            break;
         case 186:
            key1 = 27;
            break;
         case 187:
            key1 = 76;
            break;
         case 188:
            key1 = 30;
            break;
         case 189:
            key1 = 81;
            break;
         case 190:
            key1 = 132;
            break;
         case 191:
            key1 = 249;
            break;
         case 192:
            key1 = 146;
            break;
         case 193:
            key1 = 234;
            break;
         case 194:
            key1 = 16;
            break;
         case 195:
            key1 = 39;
            break;
         case 196:
            key1 = 219;
            break;
         case 197:
            key1 = 243;
            break;
         case 198:
            key1 = 174;
            break;
         case 199:
            key1 = 56;
            break;
         case 200:
            key1 = 46;
            break;
         case 201:
            key1 = 232;
            break;
         case 202:
            key1 = 143;
            break;
         case 203:
            key1 = 120;
            break;
         case 204:
            key1 = 142;
            break;
         case 205:
            key1 = 100;
            break;
         case 206:
            key1 = 144;
            break;
         case 207:
            key1 = 244;
            break;
         case 208:
            key1 = 133;
            break;
         case 209:
            key1 = 148;
            break;
         case 210:
            key1 = 96;
            break;
         case 211:
            key1 = 127;
            break;
         case 212:
            key1 = 171;
            break;
         case 213:
            key1 = 3;
            break;
         case 214:
            key1 = 131;
            break;
         case 215:
            key1 = 75;
            break;
         case 216:
            key1 = 66;
            break;
         case 217:
            key1 = 231;
            break;
         case 218:
            key1 = 125;
            break;
         case 219:
            key1 = 80;
            break;
         case 220:
            key1 = 97;
            break;
         case 221:
            key1 = 29;
            break;
         case 222:
            key1 = 1;
            break;
         case 223:
            key1 = 57;
            break;
         case 224:
            key1 = 69;
            break;
         case 225:
            key1 = 201;
            break;
         case 226:
            key1 = 182;
            break;
         case 227:
            key1 = 151;
            break;
         case 228:
            key1 = 134;
            break;
         case 229:
            key1 = 135;
            break;
         case 230:
            key1 = 67;
            break;
         case 231:
            key1 = 167;
            break;
         case 232:
            key1 = 198;
            break;
         case 233:
            key1 = 34;
            break;
         case 234:
            key1 = 239;
            break;
         case 235:
            key1 = 74;
            break;
         case 236:
            key1 = 165;
            break;
         case 237:
            key1 = 155;
            break;
         case 238:
            key1 = 55;
            break;
         case 239:
            key1 = 147;
            break;
         case 240:
            key1 = 124;
            break;
         case 241:
            key1 = 84;
            break;
         case 242:
            key1 = 12;
            break;
         case 243:
            key1 = 47;
            break;
         case 244:
            key1 = 251;
            break;
         case 245:
            key1 = 10;
            break;
         case 246:
            key1 = 194;
            break;
         case 247:
            key1 = 213;
            break;
         case 248:
            key1 = 245;
            break;
         case 249:
            key1 = 221;
            break;
         case 250:
            key1 = 246;
            break;
         case 251:
            key1 = 77;
            break;
         case 252:
            key1 = 159;
            break;
         case 253:
            key1 = 169;
            break;
         case 254:
            key1 = 190;
            break;
         default:
            key1 = 136;
         }

         int key2 = key1;
         // keyA is the seed's low byte minus key2, wrapped into 0..255. For a low byte of 16 and
         // key2 of 41, 16 − 41 = −25, and adding 256 gives 231.
         int keyA = ((short)seed & 255) - key2;
         if (keyA < 0) {
            keyA += 256;
         }

         // keyB uses bits 8 to 15 of seed the same way. A seed of 0x1234 gives 0x12 = 18 before
         // key2 is subtracted and the result wrapped.
         int keyB = (((short)seed & 65535) >>> 8) - key2;
         if (keyB < 0) {
            keyB += 256;
         }

         // Even positions use keyA and odd positions use keyB, so the two keys change
         // independently. Position 0 is decoded too, even though its raw low byte already chose
         // key1.
         for(int pos = 0; pos < chars.length; ++pos) {
            int mod = pos % 2;
            if (mod == 0) {
               char current = chars[pos];
               chars[pos] = (char)(current ^ keyA);
               // After the XOR, the key is rotated right by 3 within 8 bits and mixed with the
               // decoded char. For example, keyA 1 rotates to 32, and with a decoded 'A' (65) it
               // becomes 32 ^ 65 = 97.
               keyA = ((keyA >>> 3 | keyA << 5) ^ chars[pos]) & 255;
            } else {
               char current = chars[pos];
               chars[pos] = (char)(current ^ keyB);
               // Same step for keyB. Each key depends on every earlier decoded char of its own
               // parity, so one changed input char changes all later chars of that parity.
               keyB = ((keyB >>> 3 | keyB << 5) ^ chars[pos]) & 255;
            }
         }

         // The decoded chars pass through toText before they are cached for later calls.
         decryptedCache[slot] = toText(new String(chars));
      }

      return decryptedCache[slot];
   }

   @Override
   public void accept(Object packet) {
      // A packet of any other type throws ClassCastException here, before dispatchAccept is linked
      // or called.
      dispatchAccept(this, (PacketPlayInUseEntity)packet);
   }

   private static String decryptString0(int p0, int p1) {
      // Cell 0 caches this stub's link. The first caller builds it, and Linkage.keep makes racing
      // callers agree on one stored result.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The bootstrap receives this class's full-access lookup, the encoded descriptor and
            // the expected type. Linkage.site then requires the returned target to have exactly
            // decryptType.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e4741726267312b326e4c547875776b587438436c37596775716364706f57744441627a35454541323539726f477a787a5745616374504736757944583833575a4c677137354d3468587559563265385667744d46584f34766546624b552b76315248787531644a79316a306f4731", decryptType()), (LinkageError)null);
         } catch (LinkageError error) {
            // A failed link is stored as well, so every later call rethrows the same error instead
            // of trying to link again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the call shape to equal decryptType exactly: two int arguments and a
         // String result, which the (String) cast supplies. Changing either side throws
         // WrongMethodTypeException.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         // Any throwable from the target, checked or not, leaves unchanged through Linkage.pass.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the handle of the bootstrap method, found by name with bootstrapType. Every
      // other stub calls this before linking, so a failure here is cached and breaks all of them.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(UseEntityHandler.class, "O0OO000O0OO0OO000OO0", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Lookup exceptions are converted into matching LinkageErrors, so they can be cached
            // like any other link failure.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Matches the bootstrap's signature of three Object parameters and an Object result, which
      // findStatic requires exactly.
      Class<?>[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType decryptType() {
      // Two ints in and a String out; shared by decryptString0 and decryptString1.
      Class<?>[] parameters = new Class[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   private static String decryptString1(int p0, int p1) {
      // Uses the same descriptor as decryptString0 but its own cell 2, so this stub links
      // separately on its first call.
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e4741726267312b326e4c547875776b587438436c37596775716364706f57744441627a35454541323539726f477a787a5745616374504736757944583833575a4c677137354d3468587559563265385667744d46584f34766546624b552b76315248787531644a79316a306f4731", decryptType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Field findField(Class p0, String[] p1) {
      // Cell 3 takes the owner class and the candidate names. The Field result type comes from
      // findFieldType.
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e47417262684b2b326d304d4275776b58734445514c5267624f344e667470304777537a4c64665077395467744c6d684861664e62307a517053745a5751535749444834746870716a666a4c3269547630632f5a576d74322b4b425a4f51313557354d30493141506a6463686f717175322b714c2b55765235367755324d73563466643570527835422f745a556562355741675a7747493276436d4e767476", findFieldType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (Field)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType findFieldType() {
      Class<?>[] parameters = new Class[]{Class.class, String[].class};
      return MethodType.methodType(Field.class, parameters);
   }

   private static void initialize() {
      // Cell 4 takes no arguments and returns nothing; the static initializer calls it once.
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e4741726267312b326e4c4d475377376e734462674c522f724f34536f5270304777537a4c6466507738437276367a75457145616252504737434b5748567457347243307438736e51336f4f5269577455636462514c58", initType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      // Written as a statement, invokeExact has a void return here, which matches initType.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType initType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static net.minecraft.server.v1_8_R3.Entity findNmsEntity(Object p0, int p1) {
      // Cell 5 takes the world as Object and the entity id as an int. getEntity treats a null
      // result as no match.
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326761726b3134464e4f6a6168525067706532494c716e4861614f4e427345737933587a3850477169597a356c677633627061555761765559744f45624f7775614663363472713359616f4f5a72486d3064704e2f336e6e47795974427345737933587a3850413943447438593d", findNmsEntityType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (net.minecraft.server.v1_8_R3.Entity)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType findNmsEntityType() {
      Class<?>[] parameters = new Class[]{Object.class, Integer.TYPE};
      return MethodType.methodType(net.minecraft.server.v1_8_R3.Entity.class, parameters);
   }

   private static WorldServer getWorldServer(Object p0) {
      // Cell 6: getEntity passes its CraftWorld here to get the WorldServer that findNmsEntity
      // searches.
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e765a6e425a32725879633352732f53385a5a6a767a76786130435771686f366232335a377448454b34677235575a66714c46474944706d6a5969776e6d3634434f4e6c5837652f5769677956375864757352736f4372564b414b7a7346453463562b49332b615564366f2f384339596d7178434b5377646c3444637a31715a617174585249327955423837514a665538637852703243336155434d6a77563962416251", worldServerType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (WorldServer)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType worldServerType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(WorldServer.class, parameters);
   }

   private static CraftEntity toCraftEntity(Object p0) {
      // Cell 7 turns the server entity found by findNmsEntity into the CraftEntity that getEntity
      // wraps.
      Linkage linked = (Linkage)Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a677132796137387738486c2f6b2b63484a545642734e626d6730652b4d753970583771775143557153375864757352736f4372564b414b7a73555972635643553275696563655136396d464e693778424a7a56626c5a3731786c727a4274597a424a71775143557153383779385a5a6a76787a7164454b4c707738594d677653324f69455650706f746a5161", craftEntityType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (CraftEntity)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType craftEntityType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(CraftEntity.class, parameters);
   }

   private static Object getReferent(Object p0) {
      // Cell 8: argument and result are both Object, so this call needs no cast to match
      // referentType.
      Linkage linked = (Linkage)Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d2b56325374477956534935484a505535646c53726a6a76556b365a753059704d46474535652f4f4e7149793931464d6d71706749476342694e72777069336946653568585a3778574330775663372b345a31677143322f564566473756306e4c575051674c48444e413d3d", referentType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return ((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType referentType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static int toId(Object p0) {
      // Cell 9: the (int) cast gives the call a primitive int return, matching intType, which
      // toOrdinal also uses.
      Linkage linked = (Linkage)Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d2b56325374477956534935484b6a6639354a697269765162424c4d7431382f443175507864575761623438304777537a4c64665077386179506a586d7a7a344d4f397a65733776426e6876", intType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType intType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static Object getFieldValue(Field p0, Object p1) {
      // Cell 10 takes a Field and a target object and returns Object. accept uses it to read
      // idField from each packet.
      Linkage linked = (Linkage)Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e47417262684b2b326d304d4275776b58734445514c5267624f344e667470304777537a4c646650773955684d58676e31476e594c6470514979504841413055356651724a746b70543672636b365a736c45764b68326e324f616259664156376d46646e7646594c5442567a7637686e57436f4c6238705a35572f51693178586f4466354e684b7154506859312f45696c68316256754b77744c454e66303d", fieldValueType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType fieldValueType() {
      Class<?>[] parameters = new Class[]{Field.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static UseEntityAction[] getActionValues() {
      // Cell 11 takes no arguments. accept indexes the returned array directly.
      Linkage linked = (Linkage)Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e4741726267312b326d304d4275776b515144436c37596775716364706f76355778656d71316749476342694e727770693369417368745474437955546f2f584a4c627338597168476d304d427650376e7344626e336135652f4f4e714979393145597a2b673d", actionValuesType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (UseEntityAction[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType actionValuesType() {
      Class<?>[] parameters = new Class[0];
      return MethodType.methodType(UseEntityAction[].class, parameters);
   }

   private static int toOrdinal(Object p0) {
      // Cell 12 shares intType with toId, so both call shapes are (Object)int.
      Linkage linked = (Linkage)Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326e5a4b6779345852376b37394e4254426e6b7454476d5847694c66306b6270477257516b77526f6a462b714a3272686a6e64454b51734741675a7747493276436d61726b393757354b6b3470596457316269734c533379794344656735474a61315278317641394f4673673d3d", intType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static PacketPlayInUseEntity.EnumEntityUseAction getAction(Object p0) {
      // Cell 13 returns the packet's own action enum, which accept passes to toOrdinal.
      Linkage linked = (Linkage)Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326e5a4b6779345852376b37394e4254426e6b7454476d5847694c66315552386274585363745934446c373834326f6a4c33555150576b6c6f704b68324d324f32535a726b34346e51456a4c74474f6a74417a73657971443255433763766535363958796b71596f33512b7235726e6972685255574c74304131656e6550784f36796137387738486c2b6a4c74314c7970626a742b346f326e7961753172574b37764258357141773d3d", actionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (PacketPlayInUseEntity.EnumEntityUseAction)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType actionType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(PacketPlayInUseEntity.EnumEntityUseAction.class, parameters);
   }

   private static Vec3D getInteractX(Object p0) {
      // Cells 14, 15 and 16 are built from one descriptor, but each getter links its own cell on
      // its first call.
      Linkage linked = (Linkage)Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326e5a4b6779345852376b37394e4254426e6b7454476d5847694c66315552386274585363745934506c373834326f6a4c33555150576b6c6f704b68324d324f32535a726b34346e51456a4c74474f6a74417a7365797144325543376376665a71394277686c5a6f3249734a3575754169314d526e4c37773d3d", vecType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (Vec3D)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType vecType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Vec3D.class, parameters);
   }

   private static Vec3D getInteractY(Object p0) {
      Linkage linked = (Linkage)Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326e5a4b6779345852376b37394e4254426e6b7454476d5847694c66315552386274585363745934506c373834326f6a4c33555150576b6c6f704b68324d324f32535a726b34346e51456a4c74474f6a74417a7365797144325543376376665a71394277686c5a6f3249734a3575754169314d526e4c37773d3d", vecType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (Vec3D)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Vec3D getInteractZ(Object p0) {
      Linkage linked = (Linkage)Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e2b4630425a4b3357696b395149445839396c32726976795a566e52714155545a6d327a6771326e5a4b6779345852376b37394e4254426e6b7454476d5847694c66315552386274585363745934506c373834326f6a4c33555150576b6c6f704b68324d324f32535a726b34346e51456a4c74474f6a74417a7365797144325543376376665a71394277686c5a6f3249734a3575754169314d526e4c37773d3d", vecType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (Vec3D)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static char[] toCharArray(Object p0) {
      // Cell 17 supplies the char array that the decode routine rewrites in place.
      Linkage linked = (Linkage)Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d2b56325374477956534935484c4c46385a35727241336f4f526957745563644b6c326932654b46524c6b7235586c2f6b2b63484a545642734a6d71724561664e62307a517053745a583176414e5741", charArrayType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType charArrayType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static String toText(Object p0) {
      // Cell 18 turns the decoded String into the text stored in decryptedCache.
      Linkage linked = (Linkage)Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d2b56325374477956534935484c4c46385a35727241336f4f526957745563644e3179563150475a5561646774326c416a4938635a524a59674d666932476d714e2b4d76654975735853493543625864757352736f4372564d52724e3667553d", stringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static void dispatchAccept(Object p0, PacketPlayInUseEntity p1) {
      // Cell 19 is the last index of the 20-cell array. The handler goes in as Object together
      // with the typed packet.
      Linkage linked = (Linkage)Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e4f45755235716f56534974574e4741726267312b326e4c547875776b587438436c37596775716364706f3435324e4f6a36706749476342694e7277706932484e2b4630424a4b3357696b395149445839396832726976795a566e51714155545a6d327a6771796e5a4b6779345852376b37394e4254426e6b7454476d5847694c66303741716d4b5748567457347243307359302b573231", acceptType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType acceptType() {
      // The second parameter stays PacketPlayInUseEntity, which is why accept(Object) casts before
      // calling dispatchAccept.
      Class<?>[] parameters = new Class[]{Object.class, PacketPlayInUseEntity.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Bootstrap for the call sites above: unpacks the hex/Base64 descriptor and links a constant call site.
   public static Object O0OO000O0OO0OO000OO0(Object caller, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // First, each pair of hex digits becomes one char; a pair such as "41" becomes char 65.
      // Math.min lets an odd final digit be parsed on its own.
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      // The chars are read as Base64. Invalid input throws IllegalArgumentException, which
      // Linkage.site wraps in BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] result = new byte[decoded.length];
      // Each decoded byte is XORed with this 16-byte key, cycling through it. Byte 17 uses key[1],
      // because 17 % 16 = 1.
      byte[] key = new byte[]{99, -63, 87, 34, -101, -3, 18, 74, 59, 78, -31, -48, -77, -37, 127, -12};

      for(int i = 0; i < decoded.length; ++i) {
         byte b = key[i % key.length];
         result[i] = (byte)(decoded[i] ^ b);
      }

      // Slots 0 to 3 get the owner class name, member name, method descriptor and lookup kind, in
      // the order resolve reads them. Slot 4 is the caller's Lookup and slot 5 is the call site
      // type.
      Object[] args = new Object[6];
      // The text is built with the platform default charset and split on the fixed separator into
      // at most four parts. Fewer than four parts makes arraycopy throw
      // ArrayIndexOutOfBoundsException.
      System.arraycopy((new String(result)).split("Tl93iksQ", 4), 0, args, 0, 4);
      args[4] = caller;
      args[5] = type;
      // resolve returns a handle already adapted to type, and constantSite fixes it as the site's
      // target.
      return constantSite(resolve(args));
   }

   public static Object resolve(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The owner is loaded with Class.forName. The descriptor is parsed with the class loader
         // of the caller's class, which is found from the Lookup's toString; for a full-access
         // lookup that is the class name. The same class is the special caller when findSpecial is
         // chosen.
         MethodHandle handle = (MethodHandle)findHandle(Integer.parseInt((String)args[3]), args[4], Class.forName((String)args[0]), args[1], MethodType.fromMethodDescriptorString((String)args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()));
         // asType adapts the handle to the requested call site type, for example
         // (Object)WorldServer, which is exactly the type Linkage.site then checks.
         return handle.asType((MethodType)args[5]);
      } catch (Throwable thrown) {
         // Rethrows unchanged, so the declared checked exceptions reach the bootstrap's caller as
         // they were.
         throw thrown;
      }
   }

   // Lazily linked call sites, one cell per site.
   private static final class Linkage {
      /**
       * One slot per stub, indices 0 to 19. A slot stays null until its stub links, and then holds
       * that Linkage for good.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(20);
      /**
       * Every keep call in this class passes either a value or an error, with the other null.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet installs the new Linkage only if the slot is still empty. The read after
         // it returns whichever one won, so threads linking the same cell at once all use the
         // first stored result.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         // A stored error is thrown again on every call, so a link that failed once keeps failing
         // in the same way.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // arguments[2] is the expected MethodType. The made object must be a CallSite whose
            // target type equals it exactly, or linking fails.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals((MethodType)arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged. Any other throwable, including the ClassCastException
            // and WrongMethodTypeException above, becomes a BootstrapMethodError, which the stubs
            // then cache as a LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Accepts only a bootstrap with at least two parameters whose first is a Lookup. Its
            // result goes through an identity handle for the class in arguments[2], so a result of
            // another type fails the conversion and is wrapped.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as is. Otherwise the error type follows the exception
         // class, with IncompatibleClassChangeError for anything not listed. Its cause is set to
         // the exception's own cause, or to the exception itself when that is null.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Throws any Throwable without declaring it: the cast to T is erased, so checked
         // exceptions leave as they are. The RuntimeException return type only lets callers write
         // throw Linkage.pass(...); the method never returns.
         throw (T)thrown;
      }
   }
}
