package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class Context {

    private static final Context DEFAULT_CONTEXT;
    private static final String[] decodedCache = new String[0x20f9 ^ 0x20f8];
    private final boolean checkedDiscriminator;
    private static final String[] encodedStrings = new String[(int)-5561689989248422435L^0x6ddc];
    static {
        encodedStrings[0] = "\u0002\u008d\u00cb\u0017\u0012\u0005\u00d8";
        DEFAULT_CONTEXT = build(newBuilder());
        init();
    }

    Context(ContextBuilder builder) {
        this.checkedDiscriminator = checkedDiscriminatorOf(builder);
    }

    @SuppressWarnings("unchecked")
    public <T> T decodeWithChildContext(TypeReference<T> type, BsonReader childContext) {
        verify(lookupString((int)4285081178932793102L ^ 0x23dadac, 0x8e6d9246^0x85e), type);
        return (T) decode(type, childContext, DEFAULT_CONTEXT);
    }

    public static Object OOO00O0OOOOOO00OO000(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) OOO00O00OOOOO00O0O00(
                Integer.parseInt((String)args[(int)-1812569949458104675L ^ 0x7e9e]),
                args[(int)2085806951261819007L ^ 0x507b],
                Class.forName((String)args[(int)-4882089114909796035L ^ 0x193d]),
                args[(int)-5747580339937592487L ^ 0x3b58],

                MethodType.fromMethodDescriptorString(
                    (String)args[0x1d1a ^ 0x1d18], Class.forName(args[(int)-8844914224699264239L ^ 0x3315].toString()).getClassLoader()),
                    Class.forName(args[0x772e ^ 0x772a].toString()))).asType((MethodType)args[0x63e0 ^ 0x63e5]);
        } catch(Throwable t) {
            throw t;
        }
    }

    // Bootstrap for the call sites below: the hex text is Base64 of an XOR-masked,
    // separator-joined description of the target method.
    public static Object OOO00O0O0OOOO00O0OO0(Object lookup, Object encodedName, Object callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException { 
        final StringBuilder sb = new StringBuilder();
        for (int i = (int)-8881255721107174142L^0x4d02; i < ((String)encodedName).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String)encodedName).substring(i, Math.min(i + ((int)-9008702321495890062L ^ 0x2770), ((String)encodedName).length())), 0x3f88 ^ 0x3f98));
        }
        final byte[] decoded = Base64.getDecoder().decode(sb.toString());
        final byte[] plain = new byte[decoded.length];
        final byte[] mask = new byte[(int)-1749343551210111906L ^ 0x3c4e];
        mask[0x51 ^ 0x53] = (byte)((int)3954091091929619326L ^ 0xffffa4fe);
        mask[(int)-4739424165491108227L ^ 0x167e] = (byte)((int)-3073754183594123777L ^ 0xffffa208);
        mask[(int)4117315972484830958L ^ 0x16e6] = (byte)((int)-8746746296108311995L ^ 0xffffe5d0);
        mask[(int)-7944602892348915960L ^ 0x7f03] = (byte)((int)-4100795634183811423L ^ 0xffffb122);
        mask[(int)8870947580553466902L ^ 0x1419] = (byte)((int)-3339014043854691640L ^ 0xffffdd31);
        mask[(int)-7202033450944019750L ^ 0x42d7] = (byte)((int)-3937826085139360762L ^ 0x5445);
        mask[0x741f ^ (int)701607268856132627L] = (byte)((int)3546415467662944826L ^ 0xffffd5ff);
        mask[0x60e4 ^ (int)145953086186217696L] = (byte)((int)2988138881041314298L ^ 0x3196);
        mask[0x1bbb ^ (int)-365736290823431238L] = (byte)((int)7073094169031350230L ^ 0xffffe80c);
        mask[0x2fb8 ^ 0x2fbd] = (byte)(0xffff824d ^ 0x7d9c);
        mask[(int)1925328513313817795L ^ 0x44c5] = (byte)(0xffffe091 ^ 0x1f37);
        mask[(int)-5291141559662660153L ^ 0x35c0] = (byte)(0x3662 ^ (int)4697423925116679731L);
        mask[0x678d ^ (int)-3201206676677957757L] = (byte)(0x2315 ^ 0x2311);
        mask[0x535c ^ (int)5678816934276125532L] = (byte)(0x2c23 ^ (int)1994150502329232448L);
        mask[0xdc7 ^ (int)547960131011218894L] = (byte)(0x5a13 ^ 0x5a1a);
        for (int i = 0x2588 ^ (int)2592475996833719688L; i < decoded.length; ++i) {
            final byte maskByte = mask[i % mask.length];
            plain[i] = (byte)(decoded[i] ^ maskByte);
        }
        final Object[] parts = new Object[(int)-6901610878114711461L ^ 0x385d];
        System.arraycopy(new String(plain).split("iNI59Htz", (int)-4908950398724730612L ^ 0x1108), 0x5e57 ^ 0x5e57, parts, (int)-158640724521247805L ^ 0x1bc3, (int)-4484686038802862101L ^ 0x6fef);
        parts[(int)-6190333782449442630L ^ 0x30be] = lookup;
        parts[(int)8997730015789473669L ^ 0x5f80] = callType;
        return OOO00O000OOOO00O00O0(OOO00O0OOOOOO00OO000(parts));
    }

    // Decodes and caches an entry of encodedStrings; the key is chosen by the first char.
    private static String decodeString(int index, int salt) {
        final int slot = (index ^ ((int)5336545196547013164L ^ 0x988e)) & ((int)-958761838634312451L ^ 0xa302);
        if(decodedCache[slot] == null) {
            char[] chars = toCharArray(encodedStrings[slot]);
            int method = chars[0x4b6 ^ (int)7853891735653450934L] & (0x309e ^ 0x3061);
            int key = 0;
            switch (method) {
                case 0: key = (int)-109043292590568935L ^ 0xa8f; break;
                case 1: key = 0x3991^(int)-6739112761860539917L; break;
                case 2: key = (int)6816046891831160817L ^ 0x6f43; break;
                case 3: key = (int)5564699605976769100L ^ 0x6204; break;
                case 4: key = 0x5975^0x5983; break;
                case 5: key = 0x5932^(int)-4878075772914345725L; break;
                case 6: key = 0x674^(int)-4850529776823171413L; break;
                case 7: key = (int)6446001756672378914L ^ 0x482b; break;
                case 8: key = 0x5ee1^0x5e8f; break;
                case 9: key = (int)-6534139089791208751L ^ 0x3233; break;
                case 10: key = (int)-3669606000274408053L ^ 0x7d21; break;
                case 11: key = (int)4988288649524161373L ^ 0x2b1c; break;
                case 12: key = 0x2485^0x241f; break;
                case 13: key = 0x27d2^(int)-8464026165428869178L; break;
                case 14: key = 0x77f7^(int)5436322599707637671L; break;
                case 15: key = 0x4edb^(int)2045868969499315933L; break;
                case 16: key = (int)2592138768886534936L ^ 0x13f1; break;
                case 17: key = (int)-8456664166281752609L ^ 0x4f65; break;
                case 18: key = (int)-734860438965032164L ^ 0x6b56; break;
                case 19: key = (int)-6331273108497889793L ^ 0x510; break;
                case 20: key = 0x7846^0x784b; break;
                case 21: key = 0x1ebd^(int)4674174326545587883L; break;
                case 22: key = 0x4fe6^0x4f94; break;
                case 23: key = 0x1133^0x11fa; break;
                case 24: key = (int)794335024366240720L ^ 0x4384; break;
                case 25: key = (int)-2500586086363798930L ^ 0x6290; break;
                case 26: key = 0x4b6d^(int)3020168427852548944L; break;
                case 27: key = 0x4c45^(int)-5224462222457025500L; break;
                case 28: key = 0x2eb0^(int)-7000228107529474329L; break;
                case 29: key = 0x731f^0x7390; break;
                case 30: key = 0xfc2^0xfde; break;
                case 31: key = 0x1f6c^0x1f99; break;
                case 32: key = (int)-7374035844492945707L ^ 0x164a; break;
                case 33: key = 0x7405^0x74b9; break;
                case 34: key = 0x310a^(int)-5442247343883669094L; break;
                case 35: key = 0x198a^(int)-33682353305937571L; break;
                case 36: key = 0x50d5^(int)8049821868749770809L; break;
                case 37: key = 0x6c54^(int)-6716373121936364396L; break;
                case 38: key = 0x4310^(int)7119471522246312717L; break;
                case 39: key = (int)4173503516335169785L ^ 0x60da; break;
                case 40: key = (int)2328378960313860248L ^ 0x4055; break;
                case 41: key = (int)-3791234294366597400L ^ 0xedc; break;
                case 42: key = (int)4711964287789177855L ^ 0x1b00; break;
                case 43: key = (int)-1743393518266587586L ^ 0x663a; break;
                case 44: key = (int)7371240297524633336L ^ 0x1ee6; break;
                case 45: key = 0x63cd^(int)-5165065706676395179L; break;
                case 46: key = (int)2507493609251564573L ^ 0x6cea; break;
                case 47: key = 0x114f^(int)-5599543327029456502L; break;
                case 48: key = 0x5020^(int)-6837535699839725328L; break;
                case 49: key = (int)7301956608114822927L ^ 0xfa2; break;
                case 50: key = (int)6444345574333358662L ^ 0x226b; break;
                case 51: key = (int)-7154015278488080027L ^ 0x31b3; break;
                case 52: key = 0x6966^(int)8439158541008267742L; break;
                case 53: key = 0x7e77^0x7ee2; break;
                case 54: key = 0x5df1^0x5d9c; break;
                case 55: key = 0x5e5d^(int)-3616933251500712390L; break;
                case 56: key = (int)-4769758621854567746L ^ 0x72ed; break;
                case 57: key = 0x2d25^(int)-1913154385563603578L; break;
                case 58: key = 0x5534^(int)-4200282740504898059L; break;
                case 59: key = (int)-3006694969416057188L ^ 0x7e0f; break;
                case 60: key = 0x2fe5^0x2f53; break;
                case 61: key = 0x107a^(int)6259238638563889274L; break;
                case 62: key = (int)1662151630587444621L ^ 0x3d6a; break;
                case 63: key = 0xf67^0xf7e; break;
                case 64: key = (int)5436338783144388721L ^ 0x28aa; break;
                case 65: key = 0x6ea5^0x6eeb; break;
                case 66: key = (int)-4490742479561133276L ^ 0x7311; break;
                case 67: key = (int)7113200814159568869L ^ 0x1fca; break;
                case 68: key = 0x31ef^(int)2713792201422287224L; break;
                case 69: key = (int)214538598597279445L ^ 0x3e5c; break;
                case 70: key = 0x226f^0x2274; break;
                case 71: key = (int)8361257936021905971L ^ 0x626b; break;
                case 72: key = (int)9067077116096426279L ^ 0x3137; break;
                case 73: key = 0x6e78^0x6e18; break;
                case 74: key = 0x4f83^(int)5624582402249609061L; break;
                case 75: key = (int)-4411007120380508820L ^ 0x456b; break;
                case 76: key = 0x6369^(int)-4213464364503505960L; break;
                case 77: key = 0x5e1^0x539; break;
                case 78: key = 0x6540^(int)6438291787864892723L; break;
                case 79: key = 0x3b35^0x3b6c; break;
                case 80: key = 0x46d1^(int)-2346491490236086644L; break;
                case 81: key = (int)-7226893584941704995L ^ 0x18ee; break;
                case 82: key = 0x3fab^(int)-2883328424749809812L; break;
                case 83: key = 0x6e03^0x6e7f; break;
                case 84: key = (int)8806039062658945896L ^ 0x13e3; break;
                case 85: key = 0x444^0x4c1; break;
                case 86: key = (int)8489178099504646678L ^ 0xacc; break;
                case 87: key = 0x16ab^0x16c3; break;
                case 88: key = 0x1461^(int)-8914724008948132654L; break;
                case 89: key = 0x3f1c^0x3f70; break;
                case 90: key = (int)-5270345684497696584L ^ 0x7848; break;
                case 91: key = 0x72e0^(int)-8327111657528462823L; break;
                case 92: key = 0x362d^0x3653; break;
                case 93: key = 0x7d1f^0x7d5d; break;
                case 94: key = 0x2ad4^(int)1949263764758997665L; break;
                case 95: key = 0x5368^(int)-2633067268891716730L; break;
                case 96: key = 0x4f86^(int)-459472569079148760L; break;
                case 97: key = (int)-4575356964539696083L ^ 0x7ca3; break;
                case 98: key = 0x2382^0x232d; break;
                case 99: key = 0xaa^(int)4896598545227841539L; break;
                case 100: key = 0x6aa0^(int)1539384938233621051L; break;
                case 101: key = 0x3264^(int)7108348781015347938L; break;
                case 102: key = 0x146^0x12d; break;
                case 103: key = (int)7252697675441663858L ^ 0x6fb9; break;
                case 104: key = (int)-8713073353075711022L ^ 0x23f7; break;
                case 105: key = 0x75e2^0x75c0; break;
                case 106: key = 0xae1^(int)-2562608064112883092L; break;
                case 107: key = 0x747d^0x7412; break;
                case 108: key = (int)1723779557972012987L ^ 0x6ff7; break;
                case 109: key = (int)463402202162010473L ^ 0x19e5; break;
                case 110: key = (int)-8243115978553011610L ^ 0x52e6; break;
                case 111: key = 0x748^0x76f; break;
                case 112: key = 0x1b94^(int)729516022180092914L; break;
                case 113: key = (int)-4568895796128226914L ^ 0x619f; break;
                case 114: key = (int)-6805520717262598247L ^ 0x4f57; break;
                case 115: key = 0x732f^0x7384; break;
                case 116: key = 0x2c71^(int)-9042905611385164723L; break;
                case 117: key = 0x6cf7^0x6cb2; break;
                case 118: key = (int)4826868454097183929L ^ 0x64f0; break;
                case 119: key = 0x2421^0x2429; break;
                case 120: key = (int)-5196457313405206853L ^ 0x7ea1; break;
                case 121: key = 0x5b69^(int)7751869825533631466L; break;
                case 122: key = 0x46f4^0x4685; break;
                case 123: key = 0x79b4^(int)-7553224010385819243L; break;
                case 124: key = 0x318^(int)-6015543680247528515L; break;
                case 125: key = 0x3365^(int)-1357330384181775525L; break;
                case 126: key = 0x6e57^(int)8004462319704764005L; break;
                case 127: key = (int)3918590077671849992L ^ 0x4026; break;
                case 128: key = 0x1712^(int)218553796018575156L; break;
                case 129: key = 0xcf9^0xc8d; break;
                case 130: key = 0x6be0^(int)7000130611771894577L; break;
                case 131: key = 0x16b8^0x16db; break;
                case 132: key = 0x542^(int)-6624582060138822189L; break;
                case 133: key = 0x1e35^0x1e60; break;
                case 134: key = 0x64e3^0x649a; break;
                case 135: key = (int)3551373977341417196L ^ 0x56a8; break;
                case 136: key = 0xf31^(int)298294038577024965L; break;
                case 137: key = 0x73d3^0x7307; break;
                case 138: key = (int)1818223719852565305L ^ 0x6391; break;
                case 139: key = (int)-5712329662143644263L ^ 0x3d95; break;
                case 140: key = 0x1f9^(int)6170737667743940935L; break;
                case 141: key = 0xe78^0xeaa; break;
                case 142: key = (int)5568749154546496226L ^ 0x3259; break;
                case 143: key = (int)4173907651282893962L ^ 0x7cba; break;
                case 144: key = (int)4671341756959182754L ^ 0x4fe9; break;
                case 145: key = 0x4f84^0x4f64; break;
                case 146: key = 0x6e16^(int)6427829101502951092L; break;
                case 147: key = 0x6ede^(int)-4840843710742630859L; break;
                case 148: key = 0x12e0^(int)4378247545093100199L; break;
                case 149: key = 0x3e43^(int)-7244565219291152711L; break;
                case 150: key = 0x2d5c^(int)-2682052655097828090L; break;
                case 151: key = 0x3375^0x33d4; break;
                case 152: key = 0x27f3^0x2710; break;
                case 153: key = (int)3522039084421752664L ^ 0x27e5; break;
                case 154: key = (int)2201822500487173222L ^ 0x14ba; break;
                case 155: key = 0x1c03^0x1c08; break;
                case 156: key = 0x73ed^(int)6157194261470147573L; break;
                case 157: key = 0x6620^0x66c5; break;
                case 158: key = (int)3479725891255302868L ^ 0x7aaf; break;
                case 159: key = 0x68be^(int)6185278112020850758L; break;
                case 160: key = 0x57e5^0x57d3; break;
                case 161: key = 0x4e2a^(int)-997164279394185712L; break;
                case 162: key = 0x29d1^0x2976; break;
                case 163: key = 0x18bc^(int)5758256181231491303L; break;
                case 164: key = (int)6348591125304968993L ^ 0x718; break;
                case 165: key = 0x382d^0x3871; break;
                case 166: key = 0x553b^0x559f; break;
                case 167: key = 0xc30^(int)1597503151487847618L; break;
                case 168: key = 0x634^0x65d; break;
                case 169: key = (int)-3918158467818314912L ^ 0x2377; break;
                case 170: key = 0x40bd^(int)-69652034395029502L; break;
                case 171: key = 0xb51^(int)5795024120647257085L; break;
                case 172: key = 0x5490^0x5458; break;
                case 173: key = 0x5362^(int)-3302155184276221110L; break;
                case 174: key = 0x78d4^(int)-229381846658418616L; break;
                case 175: key = (int)-4669108799166977286L ^ 0x6a4a; break;
                case 176: key = 0x1255^(int)2187724682654913201L; break;
                case 177: key = 0x29e7^0x29ce; break;
                case 178: key = 0x5425^0x5490; break;
                case 179: key = (int)5911741196945874038L ^ 0x5c5d; break;
                case 180: key = 0x7f5b^(int)8041623201383481222L; break;
                case 181: key = (int)-8914696366538606114L ^ 0x397e; break;
                case 182: key = 0x1139^(int)4943494897995878774L; break;
                case 183: key = 0x3346^(int)1536340751313548206L; break;
                case 184: key = 0x6e75^0x6e4e; break;
                case 185: key = 0x7ce3^(int)-7296915940006921081L; break;
                case 186: key = 0x45b8^(int)1567285419450582361L; break;
                case 187: key = 0x13f6^(int)2000294629139813246L; break;
                case 188: key = 0x5b23^0x5b07; break;
                case 189: key = 0x764d^(int)7087021815964399271L; break;
                case 190: key = 0x5e4c^0x5e73; break;
                case 191: key = 0x3a55^0x3a62; break;
                case 192: key = 0x438e^0x431c; break;
                case 193: key = 0x5398^0x5354; break;
                case 194: key = 0x7a15^0x7a10; break;
                case 195: key = 0x4d96^(int)-1329688043384189662L; break;
                case 196: key = (int)3139748357551953219L ^ 0x15d7; break;
                case 197: key = 0x4e08^0x4e06; break;
                case 198: key = (int)5999863089657301229L ^ 0x4892; break;
                case 199: key = 0xf08^0xfca; break;
                case 200: key = 0x268d^0x269e; break;
                case 201: key = 0x748a^(int)5251829307390588040L; break;
                case 202: key = 0x118f^(int)7132494636181885328L; break;
                case 203: key = 0x59a8^(int)-2092129104466781905L; break;
                case 204: key = (int)8338963452278089828L ^ 0x28d3; break;
                case 205: key = (int)6925578629577469678L ^ 0x6e24; break;
                case 206: key = 0x2e5^(int)5593990771834356262L; break;
                case 207: key = 0x4882^(int)-3449189781882255129L; break;
                case 208: key = 0x3b45^0x3bdb; break;
                case 209: key = 0x5003^0x507b; break;
                case 210: key = 0x655b^0x65c2; break;
                case 211: key = 0x3f08^0x3f48; break;
                case 212: key = (int)5861552442507790366L ^ 0x85d; break;
                case 213: key = 0x3b93^(int)2454784752687791001L; break;
                case 214: key = (int)-1989459152501454475L ^ 0x4984; break;
                case 215: key = 0xc73^0xcf7; break;
                case 216: key = 0x6122^0x6170; break;
                case 217: key = (int)-350470001368484402L ^ 0x35be; break;
                case 218: key = 0x17b3^0x17c9; break;
                case 219: key = (int)1641162297210570104L ^ 0x50e; break;
                case 220: key = (int)6196327508095280066L ^ 0x232f; break;
                case 221: key = 0x4835^(int)-1823208252737828758L; break;
                case 222: key = 0x5119^(int)-1885983116779040402L; break;
                case 223: key = 0x4cdc^(int)3123146676865354980L; break;
                case 224: key = (int)-2843265025647292643L ^ 0x4f43; break;
                case 225: key = 0x2b2f^0x2bad; break;
                case 226: key = 0x5076^(int)8734164073450590460L; break;
                case 227: key = 0x9f^2; break;
                case 228: key = (int)855302226866894464L ^ 0x765e; break;
                case 229: key = 0x1067^0x10c1; break;
                case 230: key = 0x2909^(int)-7829026842832000524L; break;
                case 231: key = (int)-4615363090253334892L ^ 0x364d; break;
                case 232: key = 0x3995^(int)4675949707111971142L; break;
                case 233: key = (int)-1854603737822130452L ^ 0xec0; break;
                case 234: key = 0x563a^0x56c1; break;
                case 235: key = 0xed^(int)8409762096912269346L; break;
                case 236: key = 0x1b05^(int)-6151416813197452298L; break;
                case 237: key = (int)1740640122107357924L ^ 0x6af5; break;
                case 238: key = 0x3a01^0x3a57; break;
                case 239: key = 0x2ab9^0x2aff; break;
                case 240: key = 0x5257^0x5277; break;
                case 241: key = 0x6ed1^(int)3103368184963559016L; break;
                case 242: key = 0x17b1^0x17a4; break;
                case 243: key = (int)4224551650779495761L ^ 0x7d00; break;
                case 244: key = (int)-6915924848766085642L ^ 0x15f5; break;
                case 245: key = 0x572d^0x57f8; break;
                case 246: key = 0x6321^0x6333; break;
                case 247: key = 0x5930^0x595a; break;
                case 248: key = 0x2363^(int)2121093706781041516L; break;
                case 249: key = (int)6750409371957615778L ^ 0x5cef; break;
                case 250: key = (int)2186710494847437314L ^ 0xac4; break;
                case 251: key = 0x93f^0x9fb; break;
                case 252: key = 0x2b55^0x2ba9; break;
                case 253: key = 0x5c9c^(int)416432259424345117L; break;
                case 254: key = 0x1903^(int)-393886240920823426L; break;
                default: key = 0x13e8^0x13c2; break;
            }
            int seedLow  = ((short) salt & (0x6d94 ^ (int) 7503521510670232939L)) - key;
            if (seedLow < 0) seedLow += 256;
            int seedHigh = (((short) salt & (0xc262 ^ (int) 1116256090355416477L)) >>> ((int) -6052020816017606321L ^ 0x3947)) - key;
            if (seedHigh < 0) seedHigh += 256;
            for (int i = 0x332 ^ (int) 826898753439925042L; i < chars.length; i++) {
                final int mod = i % ((int) -6254891448760517221L ^ 0x3d99);
                final char charAt = chars[i];
                if (mod == 0) {
                    chars[i] = (char) (charAt ^ seedLow);
                    seedLow = ((seedLow >>> (0x21a3 ^ 0x21a0) | seedLow << (0x4a75 ^ 0x4a70)) ^ (int) chars[i]) & (0x9f6 ^ 0x909);
                } else {
                    chars[i] = (char) (charAt ^ seedHigh);
                    seedHigh = ((seedHigh >>> (0x2bf8 ^ (int) -3346132054499644421L) | seedHigh << (0x5aa ^ (int) -354487281848941137L)) ^ (int) chars[i]) & ((int) 3198938513038907317L ^ 0x174a);
                }
            }
            decodedCache[slot] = stringOf(new String(chars));
        }
        return decodedCache[slot];
    }

    // Resolves a static, virtual or special method handle depending on kind.
    public static Object OOO00O00OOOOO00O0O00(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (Integer)kind == (0x9f0^0x8d6) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (Integer)kind == (0x638e^(int)9108815019868431170L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public boolean hasCheckedDiscriminator() {
        return checkedDiscriminator;
    }

    public static Object OOO00O000OOOO00O00O0(Object signature) {
        return new ConstantCallSite((MethodHandle) signature);
    }

    public static ContextBuilder builder() {
        return new ContextBuilder(null);
    }

    private static Context build(Object fieldAccess) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079537a717a37676a6e756b6570546c507a50567a4e4d6c547338362b57656a754a653972646571704a3232334b752b35767869726a6e6a5a5a47577371535a796d413270367364642f756c6870546c507a50554d4e4d6c5434656d354a6553664765467a4d625877657a773d",decryptType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(0, null, e); }
        }
        try {
            return (Context)((CallSite)cell.get()).getTarget().invokeExact(fieldAccess);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodHandle bootstrap() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(Context.class, "OOO00O0O0OOOO00O0OO0", bootstrapType()), null);
            } catch (ReflectiveOperationException e) { cell = Linkage.keep(1, null, Linkage.failure(e)); } catch (LinkageError e) { cell = Linkage.keep(1, null, e); }
        }
        return (MethodHandle)cell.get();
    }
    private static MethodType bootstrapType() {
        final Class<?>[] array = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, array);
    }
    private static MethodType decryptType() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(Context.class, array);
    }
    private static ContextBuilder newBuilder() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079564f567a38636a345a5a682f45644a7476774c63494d42722b6d62434c54554f4e74414e62714e4e333752537062746b6b4f39777966305a33507039584972746c50717a38636a6e756b65326b597773346f4d4e4d6c543672444d425a2f765a4b784264506e33656a413d",newBuilderType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(2, null, e); }
        }
        try {
        return (ContextBuilder)((CallSite)cell.get()).getTarget().invokeExact();
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType newBuilderType() {
        final Class<?>[] array = { };
        return MethodType.methodType(ContextBuilder.class, array);
    }
    private static void init() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079564f56734c676a34656b6570546b777a50554d53375a547338362b57656a754a65383554387a3144457532552b725078794f34364269674d456a33763273747277715579634a566d644972707a4130",initType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(3, null, e); }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact();
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType initType() {
        final Class<?>[] array = { };
        return MethodType.methodType(Void.TYPE, array);
    }
    private static boolean checkedDiscriminatorOf(Object builder) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079537a717a37676a6e756b6570546c507a50567a4e4d6c547338362b57656a754a653968596643474b324761434c2f6b73775769785350385a476e74704464726977715579634a566d64497276534261366f734b4d634172727672475775536561513d3d",checkedType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(4, null, e); }
        }
        try {
            return (boolean)((CallSite)cell.get()).getTarget().invokeExact(builder);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType checkedType() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(Boolean.TYPE, array);
    }
    private static Object verify(String field, Object key) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677784c795379567a376863345a596570546c50366f734b4d6341727276715a4136586f4a506c6c6163324d646a32784636436f75776177304443365a5748746f6d78586a52477a377042586e637777343267763736517459395973754f715344365764654e6c6a5966576b624769594462327675413637777a4c684d6d6e4e6a4859397352656773733559",verifyType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(5, null, e); }
        }
        try {
            return (Object)((CallSite)cell.get()).getTarget().invokeExact(field, key);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType verifyType() {
        final Class<?>[] array = { String.class, Object.class };
        return MethodType.methodType(Object.class, array);
    }
    private static String lookupString(int index, int salt) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079564f567a38636a345a5a682f45644a7476774c63494d7336732f48493536575961564754374f4b63307532552b72507877576637325373515854353751704e30432b773459454e2f736f772b323476304c4578625a634534656d354a6553664765467a4d727278",lookupType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(6, null, e); }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(index, salt);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType lookupType() {
        final Class<?>[] array = { Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(String.class, array);
    }
    private static Object decode(Object key, BsonReader field, Context lookup) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrap(),MethodHandles.lookup(),"44722b756d776d6e787a2f6d597a43793677773079564f567a38636a6e756c6870546c507a49707a4e4a41746b37584f4a4b58634e664271622b65674b6b71775675504967786235366a7a774a6d7a6d73794a7169676e717364676a6e70596570546b777a496f4d53375a546c624448492b475759613546626562714c3247504172547a6e567a676952366c4f54444d696e4e4c79565071753934677538636e39435a733471736b4b375942734f5755474f7250483977384f6375784f54585056754b34",decodeType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(7, null, e); }
        }
        try {
            return (Object)((CallSite)cell.get()).getTarget().invokeExact(key, field, lookup);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType decodeType() {
        final Class<?>[] array = { Object.class, BsonReader.class, Context.class };
        return MethodType.methodType(Object.class, array);
    }
    private static char[] toCharArray(Object object) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrap(),MethodHandles.lookup(),"436276326c6b4b39787a2f794a315033747970716e67715579634a566d64497234575a443636517852597352752f6d6549706954614e313965717673474565514c5a4f317a69536c3347436a50446937",toCharArrayType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(8, null, e); }
        }
        try {
            return (char[])((CallSite)cell.get()).getTarget().invokeExact(object);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType toCharArrayType() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(char[].class, array);
    }
    private static String stringOf(Object charSequence) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrap(),MethodHandles.lookup(),"436276326c6b4b39787a2f794a315033747970716e67715579634a566d6449722f476430357263746262637137376d2f474b754f654e6c6a5966576b62476959446232767042696a7a7a2f794d6d6e4e6a485939735265677363465a365a343d",stringOfType()), null);
            } catch (LinkageError e) { cell = Linkage.keep(9, null, e); }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(charSequence);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType stringOfType() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(String.class, array);
    }
    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
        final Object value; final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int slot, Object value, LinkageError error) {
            Linkage replacement = new Linkage(value, error);
            cells.compareAndSet(slot, null, replacement);
            return cells.get(slot);
        }
        Object get() {
            if (error != null) throw error;
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            Object site;
            try {
                site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return site;
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            Object value;
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                value = bootstrap.invokeWithArguments(args);
                value = MethodHandles.identity((Class<?>) args[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return value;
        }
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError((e.getMessage()));
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
