package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Predicate;

import me.brasavia.verus.compat.NMSManager;

import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;

@CheckInfo(type = CheckType.FLY, subType = "B", friendlyName = "Fly", version = ReleaseStage.RELEASE, minViolations = -5.000000D, maxViolations = 25)
public class FlyB extends AbstractMovementCheck
{
    private int threshold;
    public static final boolean ec = true;
    private static final String[] encoded;
    public static final boolean ecrmk = true;
    public static final boolean ecr = true;
    private int lastBypassTick;
    private static final String[] cache;
    
    public FlyB()
    {
        super();
        
        this.lastBypassTick = 0xffffa569 ^ 0x5a9f;
        init();
    }
    
    @Override
    public void handle(final PlayerLocation from, final PlayerLocation to, final long timestamp) {
        if (!isFromValid(getFromMove(from)) || !isToValid(getToMove(to)) || getFromX(from) == getToX(to) ||
                isXChanged(getFromDeltaX(from)) || getTicksSinceJoin(this.playerData) <= (0x4f8f ^ (int) -782704102604779705L) ||
                isDeltaXSmall(getToDeltaX(to)) || !isInvalidA(this.playerData) ||
                getLastTick(this.playerData) - ((int) -454193083609756123L ^ 0x4e2f) <= this.lastBypassTick ||
                isFlagA(this.playerData) || isFlagB(this.playerData) || isFlagC(this.playerData) ||
                isFlagD(this.playerData) || isFlagE(this.playerData) || isFlagF(this.playerData)) {
            this.threshold = 0x570e ^ (int) 2381047495724652302L;
            this.violations -= decay(this.violations + 4.0, 0.05);
            return;
        }
        final World world = getWorld(this.player);
        final BoundingBox location = offsetLocation(new BoundingBox(getPlayerLocation(this.playerData)), 0.5, 0.5, 0.5);
        final double distance = getToY(to) - getFromY(from);
        final int tick = getCurrentTick(this.playerData);
        runLater(this, () -> handleBypass(this, location, world, tick, distance));
    }
    
    private void _lambda$handle$1(final BoundingBox location, final World world, final int tick, final double distance) {
        if (checkBlocks(location, this.player, world, material -> {
            if (!isVersion(getVersion(getNmsManager()), ServerVersion.v1_11_R1) && material == BlockGroup.PURPLE_FUCKING_SHULKER) {
                return ((int) 2291485341565065651L ^ 0x19b3) != 0;
            }
            else if (matches(BlockGroup.INVALID_SHAPE, material)) {
                return (0x7c3f ^ (int) -1048517841847813057L) != 0;
            }
            else {
                final int shape = 0x7290 ^ (int) 507107450063712913L;
                return ((shape != 0) ? ((0x27a3 ^ (int) 565672795183261602L) != 0) : ((0x499b ^ 0x499b) != 0));
            }
        })) {
            final Iterator iterator = getIterator(getNearbyEntities(this.player, 2.5, 2.5, 2.5));
            while (hasNext(iterator)) {
                final Entity entity = (Entity) next(iterator);
                if (entity instanceof Boat || entity instanceof Minecart || matchesEntityName(getEntityTypeName(getEntityType(entity)), decryptLiteralAgain(0xcc49b1c1 ^ 0x974, 0xacebfc83 ^ 0x73d3))) {
                    this.threshold = 0x14c9 ^ (int) -161230714354789175L;
                    this.lastBypassTick = tick - ((int) -1963505399571141717L ^ 0x2bcf);
                    this.violations -= decayNearVehicle(this.violations + 4.0, 0.05);
                    return;
                }
            }
            this.threshold += 0x3684 ^ (int) -1666897182902438267L;
            final Object[] arguments = new Object[0x64f4 ^ 0x64f5];
            arguments[0x77c7 ^ (int) -8399095605762164793L] = toDouble(distance);
            flag(this, formatMessage(decryptLiteral(0x4471af1e ^ (int) 8861041470413477802L, 0x8d09a0a7 ^ 0x5913), arguments), this.threshold);
            return;
        }
        this.threshold = (int) -3238136609375227536L ^ 0x7170;
        this.violations -= decayAgain(this.violations + 4.0, 0.05);
        this.lastBypassTick = tick;
    }
    
    public static Object O0O00OO0O00(final Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) O0O00OO00O0(Integer.parseInt((String) parts[0x23dc ^ 0x23df]),
                    parts[(int) 7657759846468420645L ^ 0x421],
                    Class.forName((String) parts[(int) -6363489305997841638L ^ 0x6b1a]), parts[0xa7d ^ 0xa7c],
                    MethodType.fromMethodDescriptorString((String) parts[0x6e5b ^ (int) -191516070652121511L],
                    Class.forName(parts[0x3b6 ^ 0x3b2].toString()).getClassLoader()),
                    Class.forName(parts[(int) 6788776722834678619L ^ 0x635f].toString())))
                    .asType((MethodType) parts[0x555d ^ (int) 6044203120840430936L]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }
    
    public static Object O0O00OO00O0(final Object kind, final Object lookup, final Object owner, final Object name,
            final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) -4298415862680904251L ^ 0x1e55)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x4bab ^ 0x78)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }
    
    public static Object O0O00OO000O(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }
    
    // Bootstrap method: decodes the hex/Base64 call descriptor and links a constant call site.
    public static Object O0O00OO00OO(final Object lookup, final Object name, final Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        for (int i = (int) -3448456721159130268L ^ 0x7364; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + (0x6693 ^ 0x6691), ((String) name).length())),
                    (int) -6479459543318250873L ^ 0x3a97));
        }
        final byte[] decoded = Base64.getDecoder().decode(builder.toString());
        final byte[] plain = new byte[decoded.length];
        final byte[] key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        for (int i = (int) -91119483531283334L ^ 0x347a; i < decoded.length; i++) {
            final byte b = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ b);
        }
        final Object[] parts = new Object[(int) -4375891051156578186L ^ 0x6070];
        System.arraycopy(new String(plain).split("jTAl09Vy", 0x6775 ^ 0x6771), 0x6890 ^ (int) -1175343329835980656L, parts,
                0x2b36 ^ 0x2b36, 0x215a ^ 0x215e);
        parts[(int) 3447538921007773165L ^ 0x75e9] = lookup;
        parts[0x44ca ^ 0x44cf] = type;
        return O0O00OO000O(O0O00OO0O00(parts));
    }
    
    // Decodes the encrypted literal in the selected slot once and caches the result.
    private static String O000OO00OOO(final int index, final int seed) {
        final int slot = (index ^ (0x9d79 ^ (int) -5382571685293578803L)) & (0x8498 ^ (int) 4524128218130709351L);
        if (cache[slot] == null) {
            final char[] chars = toCharArray(encoded[slot]);
            int shift;
            switch (chars[0x5967 ^ (int) 3559046627178076519L] & (0xc5e ^ (int) -2943464976280449887L)) {
                case 0: {
                    shift = 0x2a45 ^ (int) 961794987488455420L;
                    break;
                }
                case 1: {
                    shift = (int) -9037278615816891945L ^ 0x114b;
                    break;
                }
                case 2: {
                    shift = (int) -9072493873015544260L ^ 0x26e0;
                    break;
                }
                case 3: {
                    shift = 0x2b3b ^ 0x2b61;
                    break;
                }
                case 4: {
                    shift = 0x1512 ^ 0x1541;
                    break;
                }
                case 5: {
                    shift = 0x4be7 ^ 0x4b38;
                    break;
                }
                case 6: {
                    shift = 0x2238 ^ (int) -3314365965277322629L;
                    break;
                }
                case 7: {
                    shift = (int) -4023573994807486594L ^ 0x171d;
                    break;
                }
                case 8: {
                    shift = 0x2f85 ^ (int) -156109326631555293L;
                    break;
                }
                case 9: {
                    shift = 0x125b ^ 0x12c9;
                    break;
                }
                case 10: {
                    shift = 0x78b1 ^ 0x78a5;
                    break;
                }
                case 11: {
                    shift = (int) -2109440472664504004L ^ 0x9c0;
                    break;
                }
                case 12: {
                    shift = (int) -3471198100545055764L ^ 0x534d;
                    break;
                }
                case 13: {
                    shift = (int) 8523172005443300030L ^ 0x6a6d;
                    break;
                }
                case 14: {
                    shift = 0xa89 ^ (int) -8643916932136826238L;
                    break;
                }
                case 15: {
                    shift = (int) 3700209463324593678L ^ 0x4e85;
                    break;
                }
                case 16: {
                    shift = 0x1bc3 ^ (int) 5801275866453384081L;
                    break;
                }
                case 17: {
                    shift = 0x2943 ^ (int) 2948739483882760562L;
                    break;
                }
                case 18: {
                    shift = 0x4d6d ^ (int) -2130158510137127435L;
                    break;
                }
                case 19: {
                    shift = 0x2feb ^ 0x2f92;
                    break;
                }
                case 20: {
                    shift = 0x2930 ^ 0x29c2;
                    break;
                }
                case 21: {
                    shift = (int) -8157338996251295146L ^ 0x26b;
                    break;
                }
                case 22: {
                    shift = 0x2cd5 ^ (int) -3387451108765979619L;
                    break;
                }
                case 23: {
                    shift = 0x54d6 ^ 0x5439;
                    break;
                }
                case 24: {
                    shift = 0x4d06 ^ (int) -3165257431043256917L;
                    break;
                }
                case 25: {
                    shift = (int) -29416634737202325L ^ 0x6b75;
                    break;
                }
                case 26: {
                    shift = 0x3a34 ^ (int) -4336489656838243650L;
                    break;
                }
                case 27: {
                    shift = 0x767a ^ (int) -4471760064142608824L;
                    break;
                }
                case 28: {
                    shift = (int) 718369856197517645L ^ 0x61da;
                    break;
                }
                case 29: {
                    shift = 0x3424 ^ 0x34da;
                    break;
                }
                case 30: {
                    shift = 0x2701 ^ (int) 7295855662905436074L;
                    break;
                }
                case 31: {
                    shift = (int) -6355903229816988772L ^ 0x1b7f;
                    break;
                }
                case 32: {
                    shift = 0x1907 ^ (int) 828998464166697222L;
                    break;
                }
                case 33: {
                    shift = 0x673c ^ (int) 8401576679520102253L;
                    break;
                }
                case 34: {
                    shift = (int) -5550546370181444914L ^ 0x4a58;
                    break;
                }
                case 35: {
                    shift = 0x72d9 ^ (int) 5016028086647419447L;
                    break;
                }
                case 36: {
                    shift = (int) 6531001238224402762L ^ 0x79b5;
                    break;
                }
                case 37: {
                    shift = 0xc51 ^ (int) 1002432756862422051L;
                    break;
                }
                case 38: {
                    shift = 0x4c67 ^ (int) 7613773583151549656L;
                    break;
                }
                case 39: {
                    shift = 0x12dc ^ 0x12c0;
                    break;
                }
                case 40: {
                    shift = 0x74ef ^ 0x74eb;
                    break;
                }
                case 41: {
                    shift = 0x7624 ^ 0x7627;
                    break;
                }
                case 42: {
                    shift = 0x14e6 ^ 0x1478;
                    break;
                }
                case 43: {
                    shift = 0x325e ^ 0x3261;
                    break;
                }
                case 44: {
                    shift = 0x1a4e ^ 0x1af9;
                    break;
                }
                case 45: {
                    shift = 0x757e ^ (int) -6160564479357586005L;
                    break;
                }
                case 46: {
                    shift = 0x45da ^ (int) -1301800000392510068L;
                    break;
                }
                case 47: {
                    shift = 0x4236 ^ (int) 5230639622379291174L;
                    break;
                }
                case 48: {
                    shift = (int) -3549687189065410545L ^ 0x58eb;
                    break;
                }
                case 49: {
                    shift = 0x5fad ^ 0x5fb7;
                    break;
                }
                case 50: {
                    shift = 0x7b9d ^ (int) -2571810400911721515L;
                    break;
                }
                case 51: {
                    shift = 0x14b2 ^ (int) 4120747969181914192L;
                    break;
                }
                case 52: {
                    shift = (int) -7950424922382126718L ^ 0x31f7;
                    break;
                }
                case 53: {
                    shift = 0x366 ^ (int) -8148086923731139619L;
                    break;
                }
                case 54: {
                    shift = (int) 8661812866858361583L ^ 0x227e;
                    break;
                }
                case 55: {
                    shift = 0x1e5d ^ 0x1eae;
                    break;
                }
                case 56: {
                    shift = 0x1035 ^ 0x106c;
                    break;
                }
                case 57: {
                    shift = (int) 2858966635807511363L ^ 0x133c;
                    break;
                }
                case 58: {
                    shift = (int) 4092151527169352010L ^ 0x61b0;
                    break;
                }
                case 59: {
                    shift = 0x1488 ^ (int) 3481784885692077083L;
                    break;
                }
                case 60: {
                    shift = 0x47b6 ^ 0x47ad;
                    break;
                }
                case 61: {
                    shift = 0x4d3b ^ (int) -3852790925294023285L;
                    break;
                }
                case 62: {
                    shift = 0x386c ^ (int) 4912167466668406791L;
                    break;
                }
                case 63: {
                    shift = 0x5b03 ^ 0x5ba0;
                    break;
                }
                case 64: {
                    shift = (int) -5283804475620826942L ^ 0x60be;
                    break;
                }
                case 65: {
                    shift = 0x7c78 ^ 0x7c5c;
                    break;
                }
                case 66: {
                    shift = 0x6010 ^ (int) -4477418773749407653L;
                    break;
                }
                case 67: {
                    shift = (int) -251852282327448947L ^ 0x42ca;
                    break;
                }
                case 68: {
                    shift = 0x6231 ^ 0x623d;
                    break;
                }
                case 69: {
                    shift = (int) -7662373053661173829L ^ 0x2722;
                    break;
                }
                case 70: {
                    shift = 0xdbe ^ (int) -1475883451625239089L;
                    break;
                }
                case 71: {
                    shift = 0x7980 ^ 0x79fd;
                    break;
                }
                case 72: {
                    shift = 0x6c10 ^ (int) -1222957448948585451L;
                    break;
                }
                case 73: {
                    shift = (int) 5712721096873106134L ^ 0x5ac7;
                    break;
                }
                case 74: {
                    shift = 0x27e2 ^ (int) 776973293382018979L;
                    break;
                }
                case 75: {
                    shift = 0x2815 ^ (int) -3640721331596547872L;
                    break;
                }
                case 76: {
                    shift = (int) 5683929732064761476L ^ 0x56e1;
                    break;
                }
                case 77: {
                    shift = (int) 1832540001196336388L ^ 0x6502;
                    break;
                }
                case 78: {
                    shift = (int) -7311890772981176383L ^ 0x273c;
                    break;
                }
                case 79: {
                    shift = 0x6929 ^ (int) 8098003503366039886L;
                    break;
                }
                case 80: {
                    shift = 0x1253 ^ (int) -1951476304276614552L;
                    break;
                }
                case 81: {
                    shift = 0x51db ^ 0x51d6;
                    break;
                }
                case 82: {
                    shift = 0x28e4 ^ (int) 2703595214622173317L;
                    break;
                }
                case 83: {
                    shift = 0x37a5 ^ (int) -3582538066767628395L;
                    break;
                }
                case 84: {
                    shift = 0x7a83 ^ (int) -5308781720491754932L;
                    break;
                }
                case 85: {
                    shift = (int) 2800033297890018269L ^ 0x3c5;
                    break;
                }
                case 86: {
                    shift = (int) -6529044979405268869L ^ 0x58de;
                    break;
                }
                case 87: {
                    shift = 0x4ffc ^ (int) 8699031434242838448L;
                    break;
                }
                case 88: {
                    shift = 0x4671 ^ (int) 2454072346462406252L;
                    break;
                }
                case 89: {
                    shift = 0x4ec8 ^ 0x4e05;
                    break;
                }
                case 90: {
                    shift = 0x281f ^ 0x288f;
                    break;
                }
                case 91: {
                    shift = (int) 4664014658716319990L ^ 0x40f9;
                    break;
                }
                case 92: {
                    shift = 0x49eb ^ 0x491a;
                    break;
                }
                case 93: {
                    shift = 0x1ae4 ^ 0x1a86;
                    break;
                }
                case 94: {
                    shift = (int) -2793380904649594169L ^ 0x6a2b;
                    break;
                }
                case 95: {
                    shift = 0x3bd2 ^ (int) 4196116626522782475L;
                    break;
                }
                case 96: {
                    shift = 0x4442 ^ (int) 4148941654931293227L;
                    break;
                }
                case 97: {
                    shift = 0x42f1 ^ 0x4271;
                    break;
                }
                case 98: {
                    shift = (int) 2025217340810991627L ^ 0x1863;
                    break;
                }
                case 99: {
                    shift = 0x19f8 ^ 0x19ed;
                    break;
                }
                case 100: {
                    shift = (int) 1816994590406756460L ^ 0x48ee;
                    break;
                }
                case 101: {
                    shift = 0x6993 ^ (int) 6510911558762129741L;
                    break;
                }
                case 102: {
                    shift = (int) -823539363164956339L ^ 0x5927;
                    break;
                }
                case 103: {
                    shift = 0x7827 ^ (int) 4135197484706199664L;
                    break;
                }
                case 104: {
                    shift = 0x5ff5 ^ 0x5f57;
                    break;
                }
                case 105: {
                    shift = 0x1199 ^ 0x11e9;
                    break;
                }
                case 106: {
                    shift = (int) -977498994240388666L ^ 0x1f0;
                    break;
                }
                case 107: {
                    shift = 0x360c ^ 0x36b2;
                    break;
                }
                case 108: {
                    shift = 0x3ce4 ^ 0x3c4b;
                    break;
                }
                case 109: {
                    shift = 0x6597 ^ 0x65f1;
                    break;
                }
                case 110: {
                    shift = 0x1920 ^ 0x1995;
                    break;
                }
                case 111: {
                    shift = 0x4d35 ^ 0x4dae;
                    break;
                }
                case 112: {
                    shift = 0x78e3 ^ (int) 7470713359333616L;
                    break;
                }
                case 113: {
                    shift = (int) 1241065464860260434L ^ 0x3818;
                    break;
                }
                case 114: {
                    shift = (int) 2395011460901116645L ^ 0x1aed;
                    break;
                }
                case 115: {
                    shift = (int) -1152783971164080239L ^ 0x375d;
                    break;
                }
                case 116: {
                    shift = (int) -172360048360551949L ^ 0x9f1;
                    break;
                }
                case 117: {
                    shift = 0x5d30 ^ 0x5df5;
                    break;
                }
                case 118: {
                    shift = 0x5d8a ^ 0x5d0d;
                    break;
                }
                case 119: {
                    shift = 0x1934 ^ (int) 8266225758758771051L;
                    break;
                }
                case 120: {
                    shift = (int) 4624898785233890154L ^ 0x6b2e;
                    break;
                }
                case 121: {
                    shift = 0xd6f ^ (int) -8265842776524976766L;
                    break;
                }
                case 122: {
                    shift = (int) -8284461506997757024L ^ 0x5b34;
                    break;
                }
                case 123: {
                    shift = 0x66bb ^ 0x6617;
                    break;
                }
                case 124: {
                    shift = 0x33ff ^ 0x3328;
                    break;
                }
                case 125: {
                    shift = 0x78a ^ 0x7fd;
                    break;
                }
                case 126: {
                    shift = 0x3be0 ^ (int) -4133375142967362752L;
                    break;
                }
                case 127: {
                    shift = 0x6b17 ^ 0x6b47;
                    break;
                }
                case 128: {
                    shift = 0x6631 ^ (int) -6099271155695196532L;
                    break;
                }
                case 129: {
                    shift = (int) 3227135278279841408L ^ 0x565a;
                    break;
                }
                case 130: {
                    shift = (int) -6250788148675067460L ^ 0x419c;
                    break;
                }
                case 131: {
                    shift = 0x1d28 ^ (int) -7874683109692662514L;
                    break;
                }
                case 132: {
                    shift = 0x238b ^ (int) -8380599131533466689L;
                    break;
                }
                case 133: {
                    shift = 0x41d ^ (int) 7029987888678831166L;
                    break;
                }
                case 134: {
                    shift = (int) 1219839581864614261L ^ 0x595b;
                    break;
                }
                case 135: {
                    shift = 0x716d ^ (int) -1093988802344488674L;
                    break;
                }
                case 136: {
                    shift = 0x517e ^ 0x5137;
                    break;
                }
                case 137: {
                    shift = 0x1a1c ^ 0x1aea;
                    break;
                }
                case 138: {
                    shift = (int) 7615959575476334204L ^ 0x6e13;
                    break;
                }
                case 139: {
                    shift = 0x2c5a ^ 0x2c69;
                    break;
                }
                case 140: {
                    shift = 0x64e6 ^ 0x64bd;
                    break;
                }
                case 141: {
                    shift = 0x1c2a ^ (int) -1970656721982448587L;
                    break;
                }
                case 142: {
                    shift = (int) 1260992219033131192L ^ 0x583d;
                    break;
                }
                case 143: {
                    shift = 0x7c4e ^ (int) -7196396345022710619L;
                    break;
                }
                case 144: {
                    shift = 0x5fc3 ^ 0x5fb5;
                    break;
                }
                case 145: {
                    shift = 0x51d5 ^ 0x5132;
                    break;
                }
                case 146: {
                    shift = (int) -630833328873782936L ^ 0x4134;
                    break;
                }
                case 147: {
                    shift = 0x5c6e ^ (int) 1844401670075735060L;
                    break;
                }
                case 148: {
                    shift = 0x4e1a ^ (int) -3017813011952808399L;
                    break;
                }
                case 149: {
                    shift = 0x71e3 ^ 0x7129;
                    break;
                }
                case 150: {
                    shift = 0x7b16 ^ 0x7b4b;
                    break;
                }
                case 151: {
                    shift = (int) -6666151188875953798L ^ 0x3955;
                    break;
                }
                case 152: {
                    shift = (int) 1054012629732836180L ^ 0x431a;
                    break;
                }
                case 153: {
                    shift = 0x4a3b ^ (int) 2106189453004393121L;
                    break;
                }
                case 154: {
                    shift = (int) 1760766175647656220L ^ 0x69d5;
                    break;
                }
                case 155: {
                    shift = (int) 2690123517122332246L ^ 0x4616;
                    break;
                }
                case 156: {
                    shift = 0x6241 ^ 0x62f7;
                    break;
                }
                case 157: {
                    shift = 0x62c4 ^ 0x621f;
                    break;
                }
                case 158: {
                    shift = 0x76e ^ (int) 5867872207710979915L;
                    break;
                }
                case 159: {
                    shift = 0x1541 ^ 0x15c8;
                    break;
                }
                case 160: {
                    shift = 0x3900 ^ 0x39a7;
                    break;
                }
                case 161: {
                    shift = 0x7e38 ^ (int) -6041875325875355926L;
                    break;
                }
                case 162: {
                    shift = 0x71e ^ 0x79d;
                    break;
                }
                case 163: {
                    shift = 0x45d0 ^ (int) 8489854105882215856L;
                    break;
                }
                case 164: {
                    shift = (int) -8776448584825414894L ^ 0x5b57;
                    break;
                }
                case 165: {
                    shift = 0x4575 ^ (int) 6206829360264005096L;
                    break;
                }
                case 166: {
                    shift = 0x3ee7 ^ (int) -7039151630901559753L;
                    break;
                }
                case 167: {
                    shift = (int) 6864570719376788399L ^ 0x4b9a;
                    break;
                }
                case 168: {
                    shift = 0x68c7 ^ (int) 1854744711533717549L;
                    break;
                }
                case 169: {
                    shift = (int) 3982276930773739400L ^ 0x6743;
                    break;
                }
                case 170: {
                    shift = 0x78bf ^ (int) 33046139800418383L;
                    break;
                }
                case 171: {
                    shift = 0x70f1 ^ 0x7019;
                    break;
                }
                case 172: {
                    shift = (int) -7718433140062009064L ^ 0x498d;
                    break;
                }
                case 173: {
                    shift = (int) -7396748632281569389L ^ 0x27c7;
                    break;
                }
                case 174: {
                    shift = 0x7555 ^ (int) -91707773791734495L;
                    break;
                }
                case 175: {
                    shift = 0x4ed6 ^ 0x4e10;
                    break;
                }
                case 176: {
                    shift = 0x1b62 ^ 0x1b20;
                    break;
                }
                case 177: {
                    shift = 0x6b1a ^ 0x6b38;
                    break;
                }
                case 178: {
                    shift = 0x32df ^ (int) 523676063797097040L;
                    break;
                }
                case 179: {
                    shift = (int) -8222326081982538225L ^ 0x5e61;
                    break;
                }
                case 180: {
                    shift = (int) 6770095921494505807L ^ 0x3931;
                    break;
                }
                case 181: {
                    shift = 0x7626 ^ (int) -7611260322908703065L;
                    break;
                }
                case 182: {
                    shift = 0x6d0e ^ (int) 7873322747521166646L;
                    break;
                }
                case 183: {
                    shift = (int) -3175729081001958812L ^ 0x2282;
                    break;
                }
                case 184: {
                    shift = 0x7140 ^ (int) -3531279440271085183L;
                    break;
                }
                case 185: {
                    shift = 0x565a ^ (int) 6822683539721442930L;
                    break;
                }
                case 186: {
                    shift = 0x286e ^ (int) -8806969683287725884L;
                    break;
                }
                case 187: {
                    shift = (int) 3081875223721559324L ^ 0x45a6;
                    break;
                }
                case 188: {
                    shift = (int) 3051292612737659838L ^ 0x730d;
                    break;
                }
                case 189: {
                    shift = (int) -369776828551787841L ^ 0xa32;
                    break;
                }
                case 190: {
                    shift = 0x6b45 ^ (int) 1364033835993426715L;
                    break;
                }
                case 191: {
                    shift = 0x1e ^ (int) -2764587104594821081L;
                    break;
                }
                case 192: {
                    shift = (int) -4929583073722339413L ^ 0x6fd3;
                    break;
                }
                case 193: {
                    shift = 0x37a9 ^ 0x3701;
                    break;
                }
                case 194: {
                    shift = (int) -1327329595237566035L ^ 0x79a3;
                    break;
                }
                case 195: {
                    shift = 0x35de ^ (int) 2187758703090873786L;
                    break;
                }
                case 196: {
                    shift = 0x39 ^ 0xbf;
                    break;
                }
                case 197: {
                    shift = (int) -3958784808284305269L ^ 0x48a2;
                    break;
                }
                case 198: {
                    shift = 0x41b9 ^ (int) -2675095207510261346L;
                    break;
                }
                case 199: {
                    shift = 0x1b67 ^ (int) -6457588770983109709L;
                    break;
                }
                case 200: {
                    shift = 0x210 ^ 0x2de;
                    break;
                }
                case 201: {
                    shift = 0x4aa5 ^ 0x4a0b;
                    break;
                }
                case 202: {
                    shift = (int) -7482928186162905311L ^ 0x7fad;
                    break;
                }
                case 203: {
                    shift = (int) -3294381826046422224L ^ 0x1337;
                    break;
                }
                case 204: {
                    shift = (int) 4199526774721228540L ^ 0x2e38;
                    break;
                }
                case 205: {
                    shift = (int) -7250332265153026868L ^ 0x24da;
                    break;
                }
                case 206: {
                    shift = (int) -2374817147445557196L ^ 0x48e5;
                    break;
                }
                case 207: {
                    shift = 0x3f61 ^ (int) -6146703619166028020L;
                    break;
                }
                case 208: {
                    shift = (int) 1019085491825306190L ^ 0x6aab;
                    break;
                }
                case 209: {
                    shift = (int) 6232182582277050898L ^ 0x124a;
                    break;
                }
                case 210: {
                    shift = (int) -5984955253877887434L ^ 0x2ebe;
                    break;
                }
                case 211: {
                    shift = (int) -4978906976365813564L ^ 0x603f;
                    break;
                }
                case 212: {
                    shift = (int) 2176315449925447608L ^ 0x2f59;
                    break;
                }
                case 213: {
                    shift = 0x1bea ^ 0x1b2d;
                    break;
                }
                case 214: {
                    shift = 0x6ac2 ^ (int) 945286391628065323L;
                    break;
                }
                case 215: {
                    shift = 0x2049 ^ (int) 7329367226836852912L;
                    break;
                }
                case 216: {
                    shift = 0x4bff ^ (int) -5143758962331464723L;
                    break;
                }
                case 217: {
                    shift = 0x4d7 ^ 0x4ed;
                    break;
                }
                case 218: {
                    shift = 0x5f60 ^ (int) -2791209167321276456L;
                    break;
                }
                case 219: {
                    shift = (int) 3842962884774624872L ^ 0x7e27;
                    break;
                }
                case 220: {
                    shift = 0x4bb1 ^ 0x4b90;
                    break;
                }
                case 221: {
                    shift = 2 ^ 0xbe;
                    break;
                }
                case 222: {
                    shift = (int) -3304137449122296843L ^ 0xbd9;
                    break;
                }
                case 223: {
                    shift = 0x3dd7 ^ (int) -4794915396358488785L;
                    break;
                }
                case 224: {
                    shift = 0x664 ^ (int) -3857561998304737587L;
                    break;
                }
                case 225: {
                    shift = 0x32a1 ^ 0x32b6;
                    break;
                }
                case 226: {
                    shift = 0xc44 ^ 0xcca;
                    break;
                }
                case 227: {
                    shift = 0x61fe ^ 0x614f;
                    break;
                }
                case 228: {
                    shift = (int) -1193521813276036496L ^ 0x7284;
                    break;
                }
                case 229: {
                    shift = (int) 2727666595055818194L ^ 0x55e5;
                    break;
                }
                case 230: {
                    shift = (int) 8098459663252605031L ^ 0x485b;
                    break;
                }
                case 231: {
                    shift = 0x3c6e ^ 0x3c3b;
                    break;
                }
                case 232: {
                    shift = 0x730a ^ (int) 7622375397623100199L;
                    break;
                }
                case 233: {
                    shift = (int) 7291301532987827190L ^ 0x23c8;
                    break;
                }
                case 234: {
                    shift = 0x2690 ^ (int) -9011679914948024780L;
                    break;
                }
                case 235: {
                    shift = 0x2471 ^ (int) -5991392486436625239L;
                    break;
                }
                case 236: {
                    shift = 0x6e59 ^ (int) -4770428439184249123L;
                    break;
                }
                case 237: {
                    shift = (int) 6431646910817249692L ^ 0x295e;
                    break;
                }
                case 238: {
                    shift = 0x3cb2 ^ 0x3cb8;
                    break;
                }
                case 239: {
                    shift = (int) -5687518353334174084L ^ 0x7eaa;
                    break;
                }
                case 240: {
                    shift = (int) 5543573288912946035L ^ 0x3ec;
                    break;
                }
                case 241: {
                    shift = 0x1e8c ^ (int) -3453199254112166260L;
                    break;
                }
                case 242: {
                    shift = 0x957 ^ 0x9e5;
                    break;
                }
                case 243: {
                    shift = 0x239c ^ 0x23d1;
                    break;
                }
                case 244: {
                    shift = (int) 410858079068901762L ^ 0x51ee;
                    break;
                }
                case 245: {
                    shift = 0x72e2 ^ 0x7215;
                    break;
                }
                case 246: {
                    shift = 0x5263 ^ 0x5283;
                    break;
                }
                case 247: {
                    shift = (int) -4188617523429620437L ^ 0x4532;
                    break;
                }
                case 248: {
                    shift = (int) 7822187635694138827L ^ 0x75e1;
                    break;
                }
                case 249: {
                    shift = 0x4f02 ^ (int) 6246978830511132598L;
                    break;
                }
                case 250: {
                    shift = 0x6a15 ^ (int) -8022466509076927972L;
                    break;
                }
                case 251: {
                    shift = 0x1190 ^ (int) -8991055610841657005L;
                    break;
                }
                case 252: {
                    shift = (int) 8561624641485933914L ^ 0xd87;
                    break;
                }
                case 253: {
                    shift = 0x7bdb ^ 0x7b9d;
                    break;
                }
                case 254: {
                    shift = 0x5590 ^ (int) -6014584184553581232L;
                    break;
                }
                default: {
                    shift = 0x71b8 ^ 0x71c3;
                    break;
                }
            }
            final int offset = shift;
            int evenKey = ((short) seed & (0x3889 ^ (int) 7510812359389100150L)) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((short) seed & (0x8f30 ^ (int) 7124750908931469519L)) >>> ((int) 2126738333190094420L ^ 0x7e5c))
                    - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = (int) 9120639859403264843L ^ 0x134b; i < chars.length; ++i) {
                final int parity = i % ((int) -2390748740219553756L ^ 0x3826);
                final char c = chars[i];
                if (parity == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> ((int) -4223224604669223808L ^ 0x5c83) | evenKey << (0x6182 ^ (int) -5133920802869059193L))
                            ^ chars[i]) & ((int) -2328734089684698638L ^ 0x390d);
                }
                else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> (0x74d4 ^ (int) -1844888195381037865L) | oddKey << (0x6361 ^ 0x6364)) ^ chars[i])
                            & (0x7058 ^ (int) 7633985505973006503L);
                }
            }
            cache[slot] = asString(new String(chars));
        }
        return cache[slot];
    }
    
    static {
        cache = new String[0x3bd7 ^ 0x3bd5];
        encoded = new String[0x3baa ^ (int) 7024807238996868008L];
        encoded[0x51cc ^ 0x51cc] = "\u00ee\u00d51\u00e2q";
        encoded[0x22ea ^ (int) 5803656614070199019L] = "W\u000b\u0086ld\r\u00fc";
    }
    
    private static boolean isFromValid(final Object value) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d444a7044474e6c3553443162466c692f427965734e51666151397159656f592f6c527461365a7869615747535641614a796e654a4d743564443731633748346a30513355673d3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(FlyB.class, "O0O00OO00OO", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType booleanFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static Boolean getFromMove(final Object move) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b7866664b4e51707133634a456350507a6e534e3763525647537455366e6d3268466f424342433679487a58586c6739302b63694e7041507a56324d62313672676b3d",
                        boxedBooleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType boxedBooleanFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.class, parameters);
    }
    
    private static boolean isToValid(final Object value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d444a7044474e6c3553443162466c692f427965734e51666151397159656f592f6c527461365a7869615747535641614a796e654a4d743564443731633748346a30513355673d3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static Boolean getToMove(final Object move) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b7866664b4e51707133634a456350507a6e534e3763525647537455366e6d3268466f424342433679487a58586c6739302b63694e7041507a56324d62313672676b3d",
                        boxedBooleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static double getFromX(final Object move) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType doubleFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }
    
    private static double getToX(final Object move) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isXChanged(final double value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777933367664316442673271482b666c4153564d2f4d4c522b3957785a597677636e72445a486b4552594858714b76567357574c38484a36776e6a51764f57565578534b764155353339525436",
                        booleanFromDouble()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType booleanFromDouble() {
        final Class<?>[] parameters = {double.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static double getFromDeltaX(final Object move) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static int getTicksSinceJoin(final Object data) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d32567630702b6b784d59626845704a3366453230515a56544649713842546e666b4449476a346a4671557a5a572f582b6d44436b2f",
                        intFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType intFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }
    
    private static boolean isDeltaXSmall(final double value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777933367664316442673271482b666c4153564d2f4d4c522b3957785a597677636e72445a486b4552594858714b76567357574c38484a36776e6a51764f57565578534b764155353339525436",
                        booleanFromDouble()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static double getToDeltaX(final Object move) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isInvalidA(final Object data) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306e3747746f6237744c726133634a456350507a6e534e376352516d53595a4b54356a795a2f556a59307458383d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static int getLastTick(final Object data) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d32567630702b6b784d59626845704a3366453230515a56544649713842546e666b4449476a346a4671557a5a572f582b6d44436b2f",
                        intFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagA(final Object data) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d32567630742f6c5a65597256506e496a6151443831646969744650567357574c38484a367768306b79556a343d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagB(final Object data) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306e374835355971426a704c4466486d454a5730486f66715a755953626c66364b6439787732576c6c357458657243536b3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagC(final Object data) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306e374839305a36684d707137634a456350507a6e534e376352516d53595a4b54356a795a2f556a59307458383d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagD(final Object data) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306e37485239654b565271623366486d454a5730486f66715a755953626c66364b6439787732576c6c357458657243536b3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagE(final Object data) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306e374835306436564c723650694d5770544e6c62395a725a69636c714e53666a7734416b33576a737874513d3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static boolean isFlagF(final Object data) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d325676306d2f6c7853653646566971625a4133494a5730486f66715a755953626c66364b6439787732576c6c357458657243536b3d",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static World getWorld(final Object player) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "496531664e6d793554714f67776c356a445874703844657861485276745543366f2b4978616c4d32567630702b6b78505962354a724b50694d5770544e6c62395a725a3064337972437171383352747646794258367a7a7a58434e6b6d47536b2b59386d663149324e4c562f",
                        worldFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (World) ((CallSite) linked.get()).getTarget().invokeExact(player);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType worldFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(World.class, parameters);
    }
    
    private static BoundingBox offsetLocation(final Object location, final double x, final double y, final double z) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b6136334541335455417774483751434368422f4771482b595a4153564d2f5438742b3957785a597677636e7244544348594359575475477435554b446561584f434e386a51764c324a6c71794c36546e6c6776302f342b4a6b2f4e6c4d2f5437522b30416858516677562b49614751456b73507a7675477435554b44656158506e77676b4533",
                        locationFromObjectAndOffsets()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (BoundingBox) ((CallSite) linked.get()).getTarget().invokeExact(location, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType locationFromObjectAndOffsets() {
        final Class<?>[] parameters = {Object.class, double.class, double.class, double.class};
        return MethodType.methodType(BoundingBox.class, parameters);
    }
    
    private static PlayerLocation getPlayerLocation(final Object data) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d32567630702b6b785559613945764b445a486d7733546d793064386c424d436541534b336d32685677416d467a376e36754631632b2f42574868766b2f53564e414f2b3461336c516f4e3570632b6643435154633d",
                        moveFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType moveFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(PlayerLocation.class, parameters);
    }
    
    private static double getToY(final Object move) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static double getFromY(final Object move) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375164316442677857486f2b4978616c4d32567630702b6b78425a4a686b70506d504a6e394c4a6b5475477435554b44656158506e77676b4533",
                        doubleFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(move);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static int getCurrentTick(final Object data) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554177744837514343672b673272346f2b4978616c4d32567630702b6b784d59626845704a3366453230515a56544649713842546e666b4449476a346a4671557a5a572f582b6d44436b2f",
                        intFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static void runLater(final Object check, final Runnable runnable) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554250744148516431632b673271486874776b5277382f4f644933375531325a4a686b70506d504a6e394c5132726c4f50345864472b69517565627778356f416d317334585732626e4a616a556e34384f414a4e316f374d62553d",
                        voidFromObjectAndRunnable()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, runnable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType voidFromObjectAndRunnable() {
        final Class<?>[] parameters = {Object.class, Runnable.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    private static void handleBypass(final Object check, final BoundingBox location, final World world, final int tick, final double distance) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554250744148516431632b673271486874776b5277382f4f64493338316c31624b6845374b4858486d4950616953314a4d743564443731633748682b68316a54474e6c38692f785333492b2f5171482b595a4153564d2f543751423041676f506f4d562b4962355144307659484c6a5966314e6332576c5565656532514a71427a524a7747664a556b78506f4258786e3839434e6c63334e413d3d",
                        voidFromLambdaArguments()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, location, world, tick, distance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType voidFromLambdaArguments() {
        final Class<?>[] parameters = {Object.class, BoundingBox.class, World.class, int.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    private static double decay(final double value, final double amount) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d44316e4632647130412f7a43434659745569687039776b5277382f4f644933743378634a3468506e496a6151443831646a6d3166413d3d",
                        doubleFromDoubles()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType doubleFromDoubles() {
        final Class<?>[] parameters = {double.class, double.class};
        return MethodType.methodType(double.class, parameters);
    }
    
    private static boolean checkBlocks(final Object location, final Player player, final World world, final Predicate predicate) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b6136334541335455417774483751434368422f4771482b595a4153564d2f5438742b3957785a597677636e72445647474d415a454c6f49667854613253595a4b54356a795a2f53304e7639696d77576d316c7030793835744d65636770376561736538316c6861373465684b624546796b42656d76764a2b73585432472b53617a792b68706e46573476385472325644646f75557572766438666145786663754571396c743565716b65345a50634a456350507a6e534e3634424c442f39",
                        booleanFromBlockCheck()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(location, player, world, predicate);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType booleanFromBlockCheck() {
        final Class<?>[] parameters = {Object.class, Player.class, World.class, Predicate.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static boolean isVersion(final Object version, final ServerVersion other) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b613633454133545541777448375143436842673272346f2b4978616c4d32567630732b6c3533664b6c506e496a615144383164696a49492f6f5864477536524b61363345413354454177744837514343684267327234387038716244644f624c5233795545704e2f67552b513d3d",
                        booleanFromObjectAndVersion()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(version, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType booleanFromObjectAndVersion() {
        final Class<?>[] parameters = {Object.class, ServerVersion.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static ServerVersion getVersion(final Object nmsManager) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354586c6c396a7673466e74686f565770765a672b537a424359656f762b4631715a4a686b70506d504a6e3845616e54584b2b314f66587961514c71363378396f435674423648366d626d456d35576d6c724a6b63597856756276636b72776b33516677562b49614751456b735144432f4a4d743564443731633748346a30513355673d3d",
                        versionFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (ServerVersion) ((CallSite) linked.get()).getTarget().invokeExact(nmsManager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType versionFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ServerVersion.class, parameters);
    }
    
    private static NMSManager getNmsManager() {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354586c6c396a7673466e74686f565770765a672b537a424359656f762b4631715a4a686b70506d504a6e3845616e544e494f784d65574376514b4b6439787732576c6c3572476654565830686f45432b714e674462464d2b4c2f4972375531724961394b70626e5842436b74516c504a4c2f465a6632752b48714b6439787732576c6c3576582b74",
                        nmsManagerFromNothing()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType nmsManagerFromNothing() {
        final Class<?>[] parameters = {};
        return MethodType.methodType(NMSManager.class, parameters);
    }
    
    private static boolean matches(final Object first, final Object second) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f655343355561476c6d434e6a4632565578534b76415535337230716d7664635a6142426c564d55697277464f642b52706f716a4145536b50626d376a59644261636d75765566506737427053496d4d7776526a6d435345362f52513d",
                        booleanFromObjects()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType booleanFromObjects() {
        final Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static double decayAgain(final double value, final double amount) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d44316e4632647130412f7a43434659745569687039776b5277382f4f644933743378634a3468506e496a6151443831646a6d3166413d3d",
                        doubleFromDoubles()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static Iterator getIterator(final Object list) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f655343355561476c6d4478764548747130412f7a4343465974557938724d5152636778396174415038776768574c554e3459586345584143494858774a2f4d585558717056366d3932514939435674423648366d626d452f395248352b413d3d",
                        iteratorFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType iteratorFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }
    
    private static List getNearbyEntities(final Object player, final double x, final double y, final double z) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "496531664e6d793554714f67776c356a445874703844657861485276745543366f2b4978616c4d32567630702b6b7857613631587172447a486e494b65326e685066567357574c38484a36776e6a52434a795a4d37692f70575464377545796b35766f5a645263306174415038776768574c55553866324851513d3d",
                        listFromObjectAndOffsets()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(player, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType listFromObjectAndOffsets() {
        final Class<?>[] parameters = {Object.class, double.class, double.class, double.class};
        return MethodType.methodType(List.class, parameters);
    }
    
    private static boolean hasNext(final Object iterator) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f655343355561476c6d446c79426e316838434874556b78506f4258786e3838595a7842425a6677363957785a597677636e7243655756774a5730486f66715a7559542f3145666e34",
                        booleanFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static Double toDouble(final double value) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d445270466d31733453544c6558512b39584f787639636363775a415a753461336c516f4e35706334493266504777436557477249763557667947495372327232685539435674423648366d626d45332f52633d",
                        boxedDoubleFromDouble()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType boxedDoubleFromDouble() {
        final Class<?>[] parameters = {double.class};
        return MethodType.methodType(Double.class, parameters);
    }
    
    private static void flag(final Object check, final String message, final double amount) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554250744148516431632b673271486874776b5277382f4f64493339316c32617142416e71445a484763585a6d2f714a4d743564443731633748682b68706e4657347636432f78587a6464754665687039464c516b705a6174415038776768574c55553866324851513d3d",
                        voidFromObjectStringDouble()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, message, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType voidFromObjectStringDouble() {
        final Class<?>[] parameters = {Object.class, String.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    private static String formatMessage(final String format, final Object[] arguments) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d434e7945575a753479544c6558512b39584f7872396b4361774a376174415038776768574c554e684b5058426d644d593248714b6242726248796c53362f7937547873416e6c6871794c2b566e386867306569724e554550557044617555342f68643062364a4335357243416d384e61447675477435554b4465615850483468413d3d",
                        stringFromStringAndArray()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, arguments);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType stringFromStringAndArray() {
        final Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static String decryptLiteral(final int index, final int seed) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554250744148516431632b673271486874776b5277382f4f6449333041676f506f4e712b506e3550306b4a5730486f66715a7559536146624f474633424677416942733553443446307436766b796d726f306155694a6a4d4c30593567457050413d3d",
                        stringFromInts()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType stringFromInts() {
        final Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static Object next(final Object iterator) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f655343355561476c6d446c79426e316838434874556b78506f4258786e383865597874376174415038776768574c554e345958634558414349477a6c495067585632796d514b75396a527053496d4d7776526a6d435345362f52513d",
                        objectFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType objectFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static boolean matchesEntityName(final Object name, final String other) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d434e7945575a753479544c6558512b39584f78724d63465a77393853654d673845703954613157726150694d5770544e6c62395a744e53655869744371536f324263704d48747937534434417a4655706e474a70595a4a55426f2b4f62422f72673d3d",
                        booleanFromObjectAndString()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(name, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType booleanFromObjectAndString() {
        final Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static String getEntityTypeName(final Object entityType) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "496531664e6d793554714f67776c356a445874703844657866585a36705647786e63384159776c625165682b706d3568594b3149726150694d5770544e6c62395a725a30636d2b36524f656c31783568544678303969667858794e6b6d47536b2b59386d663149324e4c562f",
                        stringFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(entityType);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType stringFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static EntityType getEntityType(final Object entity) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "496531664e6d793554714f67776c356a445874703844657866585a36705647786f2b4978616c4d32567630702b6b784d643778416f70333348445a6157586d735a394e58616d6e6a5237326933526c7954477075384366725154644c6f6c47687663386b66784e714f2b3461336c516f4e3570632b6643435154633d",
                        entityTypeFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (EntityType) ((CallSite) linked.get()).getTarget().invokeExact(entity);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType entityTypeFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(EntityType.class, parameters);
    }
    
    private static String decryptLiteralAgain(final int index, final int seed) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b61363345413354554250744148516431632b673271486874776b5277382f4f6449333041676f506f4e712b506e3550306b4a5730486f66715a7559536146624f474633424677416942733553443446307436766b796d726f306155694a6a4d4c30593567457050413d3d",
                        stringFromInts()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static double decayNearVehicle(final double value, final double amount) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d44316e4632647130412f7a43434659745569687039776b5277382f4f644933743378634a3468506e496a6151443831646a6d3166413d3d",
                        doubleFromDoubles()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static void init() {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "492f6f5764477536524b6136334541335455417774483751434664422f4771482b595a4153564e415438742b3957785a597677636e72434750306c5451452f4c667139334b45476d63596d6c686b6c51476963703069544c6558512b39584f7838496443",
                        voidFromNothing()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType voidFromNothing() {
        final Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }
    
    private static char[] toCharArray(final Object value) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d434e7945575a753479544c6558512b39584f7876646b7a62674a39516659382f6b4679576f314a2b5044674353354b56455075477435554b44656158506e77676b4533",
                        charsFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    private static MethodType charsFromObject() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }
    
    private static String asString(final Object value) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "4a50354f65534367524b61756d434e7945575a753479544c6558512b39584f786f4e6745597846686174415038776768574c554e345958634558414349477a6c495067585333712b544b61756a527053496d4d7776526a6d435345362f52513d",
                        stringFromObject()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    // Lazily linked call sites, one cell per dynamic call; a failed link is kept and rethrown on every use.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(51);
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
