package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

final class DefaultsConvention implements Convention
{
    private static final String[] decoded;
    private static final String[] encoded;

    DefaultsConvention() {
        link();
    }

    // Bootstrap for every call site: decodes the hex/Base64 descriptor and links it to a constant call site.
    public static Object OOO0O0OOOOO(final Object caller, final Object name, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((String)name).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + 2, ((String)name).length())), 16));
        }
        byte[] array = Base64.getDecoder().decode(sb.toString());
        byte[] array2 = new byte[array.length];
        // placeholder for the 16-byte descriptor key
        byte[] array3 = new byte[16];
        for (int i = 0; i < array.length; ++i) {
            final byte b = array3[i % array3.length];
            array2[i] = (byte)(array[i] ^ b);
        }
        final Object[] array4 = new Object[6];
        System.arraycopy(new String(array2).split("k17EfoF9", 4), 0, array4, 0, 4);
        array4[4] = caller;
        array4[5] = type;
        return constantSite(resolve(array4));
    }
    
    // parts: owner class, method name, descriptor, kind, lookup, target type
    public static Object resolve(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)find(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    public static Object find(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        if ((int)kind == 505) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
        }
        if ((int)kind == 12275) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
        }
        return ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller);
    }
    
    public static Object constantSite(final Object arg) {
        return new ConstantCallSite((MethodHandle)arg);
    }
    
    @Override
    public void apply(final ClassModelBuilder<?> root) {
        if (typeName(root) == null) {
            setOwner(root, makeKey(0x83ce6b90, 0xca6add1d));
        }
        if (readName(root) == null && classOf(root) != null) {
            setSuper(root, keyOf(ownerClass(root)));
        }
        Iterator iresult = iteratorOf(listOf(root));
        while (hasNext(iresult)) {
            final PropertyModelBuilder<?> child = (PropertyModelBuilder<?>)next(iresult);
            if (readTag(root) == null) {
                String label = readLabel(child);
                if (!sameAs(label, makeKey2(0xa8db6b93, 0x4064197c)) && !sameAs2(label, makeKey3(0x2cce6b92, 0xf8bda478))) {
                    continue;
                }
                addEntry(root, label);
            }
        }
    }
    
    // Decrypts and caches one of the class's string constants.
    private static String OO00000O0OO(final int n, final int n2) {
        final int n3 = (n ^ 0x6b92) & 0xffff;
        if (DefaultsConvention.decoded[n3] == null) {
            final char[] chars = toChars(DefaultsConvention.encoded[n3]);
            int offset;
            // per-string offset chosen by the first character
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 0x7a8b ^ 0x7afa;
                    break;
                case 1:
                    offset = (int) 4124588181045671864L ^ 0x7702;
                    break;
                case 2:
                    offset = (int) 4754604018729230291L ^ 0x1f2a;
                    break;
                case 3:
                    offset = (int) -6954429441028116437L ^ 0x30d4;
                    break;
                case 4:
                    offset = 0x4de2 ^ 0x4d03;
                    break;
                case 5:
                    offset = 0x7db2 ^ (int) 4542276684044336621L;
                    break;
                case 6:
                    offset = (int) -7245791170461164343L ^ 0x1c99;
                    break;
                case 7:
                    offset = (int) 1246399105572292255L ^ 0x467b;
                    break;
                case 8:
                    offset = 0x30b ^ (int) 3351507996344583038L;
                    break;
                case 9:
                    offset = (int) 8293512630883063613L ^ 0x17b4;
                    break;
                case 10:
                    offset = (int) -7954790885487537511L ^ 0x128e;
                    break;
                case 11:
                    offset = (int) 2203495909940020680L ^ 0x45f6;
                    break;
                case 12:
                    offset = 0x3f47 ^ 0x3f19;
                    break;
                case 13:
                    offset = (int) -1523383925903192048L ^ 0x1008;
                    break;
                case 14:
                    offset = 0x3d23 ^ (int) -1810424712078017131L;
                    break;
                case 15:
                    offset = 0x3eb2 ^ (int) -6143069643041915269L;
                    break;
                case 16:
                    offset = (int) 7725464929238518740L ^ 0xb50;
                    break;
                case 17:
                    offset = 0x3d54 ^ (int) -526379750004867766L;
                    break;
                case 18:
                    offset = (int) 7172257945919425459L ^ 0xb88;
                    break;
                case 19:
                    offset = 0x4fa9 ^ (int) 6527235350769717168L;
                    break;
                case 20:
                    offset = 0x1947 ^ (int) 3781204579362806243L;
                    break;
                case 21:
                    offset = (int) 3584981001215938774L ^ 0x100a;
                    break;
                case 22:
                    offset = (int) 8631135534665725501L ^ 0x76df;
                    break;
                case 23:
                    offset = (int) 4033795548820553900L ^ 0x406a;
                    break;
                case 24:
                    offset = 0x5363 ^ 0x53fa;
                    break;
                case 25:
                    offset = (int) 3641627191738896730L ^ 0x119a;
                    break;
                case 26:
                    offset = (int) 5402854170132751365L ^ 0x2487;
                    break;
                case 27:
                    offset = (int) -4127760877682156792L ^ 0x1b54;
                    break;
                case 28:
                    offset = 0xaf4 ^ 0xa9d;
                    break;
                case 29:
                    offset = 0x6a44 ^ (int) 6726242389846944393L;
                    break;
                case 30:
                    offset = 0x4bf ^ (int) -1454245664086031274L;
                    break;
                case 31:
                    offset = 0xbd ^ (int) 21478122129981468L;
                    break;
                case 32:
                    offset = (int) 2420311081722331187L ^ 0x4030;
                    break;
                case 33:
                    offset = 0x1520 ^ (int) -4818555772529011234L;
                    break;
                case 34:
                    offset = (int) -1590186313921851783L ^ 0xe23;
                    break;
                case 35:
                    offset = 0x1555 ^ (int) 8060549434334778667L;
                    break;
                case 36:
                    offset = 0x31c8 ^ (int) 934530427719266798L;
                    break;
                case 37:
                    offset = 0x3ef5 ^ (int) 6522126903782948580L;
                    break;
                case 38:
                    offset = 0x5543 ^ (int) -3116458635396360868L;
                    break;
                case 39:
                    offset = 0x13b2 ^ 0x13fd;
                    break;
                case 40:
                    offset = 0x2d9a ^ (int) 5157803131727261103L;
                    break;
                case 41:
                    offset = 0x6112 ^ (int) -9222709559624179236L;
                    break;
                case 42:
                    offset = 0x7232 ^ (int) 5818341910414127838L;
                    break;
                case 43:
                    offset = 0x4574 ^ (int) 2997498774420473285L;
                    break;
                case 44:
                    offset = 0x21b8 ^ (int) -8609981635321913024L;
                    break;
                case 45:
                    offset = 0x1e56 ^ 0x1e8c;
                    break;
                case 46:
                    offset = 0x40a5 ^ 0x4070;
                    break;
                case 47:
                    offset = 0x4918 ^ (int) -9190641654460036745L;
                    break;
                case 48:
                    offset = 0x2654 ^ 0x26f8;
                    break;
                case 49:
                    offset = 0x2c96 ^ (int) -1583142275498628067L;
                    break;
                case 50:
                    offset = 0x602 ^ (int) 3449904318411441709L;
                    break;
                case 51:
                    offset = 0x3ec ^ (int) -4910404855039786057L;
                    break;
                case 52:
                    offset = 0x7aab ^ (int) -2000764219389084942L;
                    break;
                case 53:
                    offset = 0x5b2b ^ 0x5b0a;
                    break;
                case 54:
                    offset = 0x3b45 ^ (int) -804691169769407533L;
                    break;
                case 55:
                    offset = 0x7d8a ^ 0x7d5b;
                    break;
                case 56:
                    offset = (int) -5983699727563076424L ^ 0x4c77;
                    break;
                case 57:
                    offset = (int) -397232114933689067L ^ 0x151b;
                    break;
                case 58:
                    offset = 0x4b38 ^ 0x4b5d;
                    break;
                case 59:
                    offset = 0x2039 ^ (int) 3939449973619302434L;
                    break;
                case 60:
                    offset = 0x2f42 ^ (int) -3441999774700523621L;
                    break;
                case 61:
                    offset = (int) -2421021538032543098L ^ 0x1a23;
                    break;
                case 62:
                    offset = (int) 6979850416150303673L ^ 0x53f5;
                    break;
                case 63:
                    offset = (int) 3938894651527812926L ^ 0x57cd;
                    break;
                case 64:
                    offset = 0x376d ^ 0x3786;
                    break;
                case 65:
                    offset = (int) -8227767638042855433L ^ 0x3707;
                    break;
                case 66:
                    offset = (int) -7590034993963835043L ^ 0x61c8;
                    break;
                case 67:
                    offset = 0xec8 ^ 0xedc;
                    break;
                case 68:
                    offset = 0x37f3 ^ 0x37f1;
                    break;
                case 69:
                    offset = 0x68f5 ^ (int) -5183062822237476724L;
                    break;
                case 70:
                    offset = (int) 6572205505194783810L ^ 0x7486;
                    break;
                case 71:
                    offset = (int) -8595006385735850992L ^ 0x2458;
                    break;
                case 72:
                    offset = (int) 1572254099611596592L ^ 0x378c;
                    break;
                case 73:
                    offset = 0x13e5 ^ 0x1311;
                    break;
                case 74:
                    offset = 0x1002 ^ 0x100e;
                    break;
                case 75:
                    offset = 0x54de ^ 0x54fe;
                    break;
                case 76:
                    offset = 0x2a3d ^ 0x2a68;
                    break;
                case 77:
                    offset = (int) 3055923901742743166L ^ 0x7ec0;
                    break;
                case 78:
                    offset = (int) 2547514548307376341L ^ 0x3847;
                    break;
                case 79:
                    offset = 0x323f ^ 0x322a;
                    break;
                case 80:
                    offset = (int) 2267007476836622855L ^ 0x6298;
                    break;
                case 81:
                    offset = 0xa8 ^ (int) -2188535310487387935L;
                    break;
                case 82:
                    offset = (int) -1709705005977535906L ^ 0x7ae7;
                    break;
                case 83:
                    offset = (int) -7789874883034321820L ^ 0x6ccd;
                    break;
                case 84:
                    offset = 0x1766 ^ 0x1786;
                    break;
                case 85:
                    offset = 0x3c8c ^ (int) 7336302933299969246L;
                    break;
                case 86:
                    offset = (int) 8412965648593873776L ^ 0x6bbc;
                    break;
                case 87:
                    offset = 0x1e0f ^ (int) 8931845866008878738L;
                    break;
                case 88:
                    offset = 0x4574 ^ (int) -5995707764632959654L;
                    break;
                case 89:
                    offset = 0xe78 ^ (int) -123760552081093036L;
                    break;
                case 90:
                    offset = 0x2a56 ^ (int) -841900795031967199L;
                    break;
                case 91:
                    offset = 0x595a ^ (int) 3436063313853700425L;
                    break;
                case 92:
                    offset = 0x2dc2 ^ 0x2d2f;
                    break;
                case 93:
                    offset = 0x17a0 ^ 0x172a;
                    break;
                case 94:
                    offset = (int) 1196989552691006926L ^ 0x4d9a;
                    break;
                case 95:
                    offset = 0x1b88 ^ 0x1bad;
                    break;
                case 96:
                    offset = (int) -8906342719572399186L ^ 0x2b71;
                    break;
                case 97:
                    offset = 0x40cd ^ (int) -3146673811928104944L;
                    break;
                case 98:
                    offset = 0x2aa2 ^ 0x2a81;
                    break;
                case 99:
                    offset = 0x4cbe ^ (int) -1534995631980917656L;
                    break;
                case 100:
                    offset = 0x2449 ^ 0x2492;
                    break;
                case 101:
                    offset = (int) 7834845183488325013L ^ 0x75a8;
                    break;
                case 102:
                    offset = 0x4a26 ^ 0x4a20;
                    break;
                case 103:
                    offset = (int) -398433288437348009L ^ 0x494d;
                    break;
                case 104:
                    offset = (int) -2230836529285006574L ^ 0x7b76;
                    break;
                case 105:
                    offset = 0x11a8 ^ 0x116f;
                    break;
                case 106:
                    offset = 0x7a5d ^ (int) -8586433832876475650L;
                    break;
                case 107:
                    offset = 0x3f3f ^ (int) -6377725189848809647L;
                    break;
                case 108:
                    offset = (int) -6039980102836550583L ^ 0x435;
                    break;
                case 109:
                    offset = 0x3b77 ^ (int) 3663367070650743620L;
                    break;
                case 110:
                    offset = (int) -8871222471345288881L ^ 0x49a5;
                    break;
                case 111:
                    offset = 0x7555 ^ (int) -7015027740197751377L;
                    break;
                case 112:
                    offset = 0x7ad2 ^ (int) -823680847977612754L;
                    break;
                case 113:
                    offset = (int) -2461627224000801803L ^ 0x53c5;
                    break;
                case 114:
                    offset = 0x7c2e ^ (int) -87583724719276950L;
                    break;
                case 115:
                    offset = 0x5882 ^ 0x585c;
                    break;
                case 116:
                    offset = 0x565 ^ (int) -8913899104644365051L;
                    break;
                case 117:
                    offset = (int) 1346496793034112291L ^ 0x3d63;
                    break;
                case 118:
                    offset = 0x1c4c ^ 0x1c48;
                    break;
                case 119:
                    offset = 0xc0b ^ (int) 5067432089196956676L;
                    break;
                case 120:
                    offset = 0x391e ^ (int) 971135398895958409L;
                    break;
                case 121:
                    offset = 0x514c ^ 0x5120;
                    break;
                case 122:
                    offset = 0x77ca ^ (int) 4627566535450326808L;
                    break;
                case 123:
                    offset = (int) -1514852192413007925L ^ 0x3fe3;
                    break;
                case 124:
                    offset = (int) 4606213929444602255L ^ 0x7199;
                    break;
                case 125:
                    offset = 0x167e ^ (int) -3212929235861629381L;
                    break;
                case 126:
                    offset = 0x5b23 ^ 0x5b8b;
                    break;
                case 127:
                    offset = 0x34bf ^ (int) -2928756946674633726L;
                    break;
                case 128:
                    offset = (int) 1299393135079613845L ^ 0x650b;
                    break;
                case 129:
                    offset = 0x1110 ^ 0x113a;
                    break;
                case 130:
                    offset = (int) 7693136856430434353L ^ 0x58d4;
                    break;
                case 131:
                    offset = 0x7c3f ^ (int) -9136138948970513408L;
                    break;
                case 132:
                    offset = 0x7d67 ^ 0x7dfc;
                    break;
                case 133:
                    offset = 0x66ee ^ 0x6693;
                    break;
                case 134:
                    offset = 0x5973 ^ (int) -9012639934627948219L;
                    break;
                case 135:
                    offset = (int) -60509341806986546L ^ 0x7a5e;
                    break;
                case 136:
                    offset = 0x13c2 ^ 0x1384;
                    break;
                case 137:
                    offset = (int) 3011856566623148299L ^ 0x19f0;
                    break;
                case 138:
                    offset = (int) -206679658849099102L ^ 0x22af;
                    break;
                case 139:
                    offset = 0x1c0f ^ (int) 1053392071383063687L;
                    break;
                case 140:
                    offset = (int) 2594021201512773461L ^ 0x3796;
                    break;
                case 141:
                    offset = 0x6a4b ^ 0x6a0c;
                    break;
                case 142:
                    offset = 0x6fca ^ (int) -2468346708925321240L;
                    break;
                case 143:
                    offset = (int) -5456338779394522299L ^ 0x4327;
                    break;
                case 144:
                    offset = 0x23d3 ^ (int) -4346365375789653141L;
                    break;
                case 145:
                    offset = (int) 6542558445462125917L ^ 0x7d55;
                    break;
                case 146:
                    offset = (int) -7212378373597683725L ^ 0x1f38;
                    break;
                case 147:
                    offset = (int) 479868557019070599L ^ 0x4033;
                    break;
                case 148:
                    offset = 0x2900 ^ 0x290b;
                    break;
                case 149:
                    offset = (int) -6674699299076422756L ^ 0x4313;
                    break;
                case 150:
                    offset = 0x4a60 ^ 0x4a1f;
                    break;
                case 151:
                    offset = 0x2f38 ^ (int) 1325139973665468400L;
                    break;
                case 152:
                    offset = 0x322b ^ (int) 5854816009642324482L;
                    break;
                case 153:
                    offset = (int) -6299223255081269009L ^ 0x485d;
                    break;
                case 154:
                    offset = 0x1f0f ^ 0x1f7f;
                    break;
                case 155:
                    offset = (int) -7111435260478345809L ^ 0x2d47;
                    break;
                case 156:
                    offset = 0x49b ^ 0x430;
                    break;
                case 157:
                    offset = (int) -5544543290096856471L ^ 0x52b1;
                    break;
                case 158:
                    offset = 0x4a07 ^ 0x4a7d;
                    break;
                case 159:
                    offset = (int) 8350711145610363289L ^ 0x41ff;
                    break;
                case 160:
                    offset = (int) 3412889779153435996L ^ 0x7d8b;
                    break;
                case 161:
                    offset = 0x33a2 ^ (int) -617720428646878246L;
                    break;
                case 162:
                    offset = 0x571d ^ 0x576e;
                    break;
                case 163:
                    offset = 0x1d16 ^ 0x1d64;
                    break;
                case 164:
                    offset = 0x751 ^ 0x709;
                    break;
                case 165:
                    offset = 0x4960 ^ (int) -4540831002347419349L;
                    break;
                case 166:
                    offset = (int) 5611562810187216049L ^ 0x7402;
                    break;
                case 167:
                    offset = (int) -6369555706785286384L ^ 0x37c4;
                    break;
                case 168:
                    offset = 0xe41 ^ 0xea7;
                    break;
                case 169:
                    offset = 0x7b51 ^ 0x7ba7;
                    break;
                case 170:
                    offset = 0x192b ^ 0x1940;
                    break;
                case 171:
                    offset = 0x6bac ^ (int) -2360036829245183075L;
                    break;
                case 172:
                    offset = 0x2775 ^ (int) -8895493919945513080L;
                    break;
                case 173:
                    offset = 0x7918 ^ (int) 6894470421970713022L;
                    break;
                case 174:
                    offset = 0x4cc8 ^ 0x4ca2;
                    break;
                case 175:
                    offset = 0x7668 ^ 0x769a;
                    break;
                case 176:
                    offset = 0x6fb1 ^ 0x6fd9;
                    break;
                case 177:
                    offset = (int) 209081941431955160L ^ 0x2e76;
                    break;
                case 178:
                    offset = (int) 9103293491517074690L ^ 0x2d38;
                    break;
                case 179:
                    offset = 0x29d1 ^ 0x29db;
                    break;
                case 180:
                    offset = (int) -5683329390126020955L ^ 0x466f;
                    break;
                case 181:
                    offset = 0x716b ^ (int) 4815926762917622174L;
                    break;
                case 182:
                    offset = 0x443a ^ 0x448d;
                    break;
                case 183:
                    offset = (int) -8263158172856851919L ^ 0x6256;
                    break;
                case 184:
                    offset = 0x2901 ^ 0x2987;
                    break;
                case 185:
                    offset = 0x7e26 ^ 0x7e1e;
                    break;
                case 186:
                    offset = 0x27a8 ^ 0x27a1;
                    break;
                case 187:
                    offset = (int) -5676123384191099662L ^ 0x5c84;
                    break;
                case 188:
                    offset = 0x2b69 ^ (int) 3348734834745813826L;
                    break;
                case 189:
                    offset = 8 ^ 0x84;
                    break;
                case 190:
                    offset = 0x54e9 ^ (int) -1591122621087329210L;
                    break;
                case 191:
                    offset = 0x1940 ^ (int) 741679601490598268L;
                    break;
                case 192:
                    offset = 0x679a ^ (int) -4025847935177562368L;
                    break;
                case 193:
                    offset = (int) -5689070842277786364L ^ 0xd47;
                    break;
                case 194:
                    offset = (int) -8679926771170134805L ^ 0x3454;
                    break;
                case 195:
                    offset = (int) -4310592417087606383L ^ 0x312a;
                    break;
                case 196:
                    offset = 0x71c2 ^ (int) -2227441782839283216L;
                    break;
                case 197:
                    offset = 0x2a53 ^ (int) -4219460843223373102L;
                    break;
                case 198:
                    offset = 0x5f7f ^ 0x5f98;
                    break;
                case 199:
                    offset = (int) -47447994072547816L ^ 0x3e6c;
                    break;
                case 200:
                    offset = 0x226c ^ (int) -8560817904893812004L;
                    break;
                case 201:
                    offset = (int) -7754376626145571560L ^ 0x4dd9;
                    break;
                case 202:
                    offset = 0x544b ^ 0x54d8;
                    break;
                case 203:
                    offset = (int) 8640989027161344888L ^ 0xbe9;
                    break;
                case 204:
                    offset = (int) 9107394334881221163L ^ 0xa1c;
                    break;
                case 205:
                    offset = (int) -2526958306547714366L ^ 0x3665;
                    break;
                case 206:
                    offset = 0x2dc4 ^ 0x2dd9;
                    break;
                case 207:
                    offset = (int) -837395614856635765L ^ 0x1a0e;
                    break;
                case 208:
                    offset = (int) 4953137614971496291L ^ 0x6773;
                    break;
                case 209:
                    offset = (int) 4117203805118934603L ^ 0x2ea5;
                    break;
                case 210:
                    offset = 0x5c22 ^ (int) 9204010191140445189L;
                    break;
                case 211:
                    offset = (int) 9114228512612424015L ^ 0x19b8;
                    break;
                case 212:
                    offset = 0x3a94 ^ 0x3a17;
                    break;
                case 213:
                    offset = (int) 465243974332860474L ^ 0x48bd;
                    break;
                case 214:
                    offset = 0x1dd3 ^ (int) -193332420911555152L;
                    break;
                case 215:
                    offset = 0x4ed1 ^ (int) -1348782527384367387L;
                    break;
                case 216:
                    offset = (int) -2076197915419724077L ^ 0x3611;
                    break;
                case 217:
                    offset = 0x340e ^ 0x344c;
                    break;
                case 218:
                    offset = 0xf18 ^ 0xfdd;
                    break;
                case 219:
                    offset = 0x275d ^ (int) -675155931079629044L;
                    break;
                case 220:
                    offset = 0x4dca ^ 0x4d60;
                    break;
                case 221:
                    offset = 0x3847 ^ (int) -1595044961315702764L;
                    break;
                case 222:
                    offset = 0x60e7 ^ 0x60ba;
                    break;
                case 223:
                    offset = (int) 1151649309523991495L ^ 0x5b67;
                    break;
                case 224:
                    offset = (int) 1008258549286974344L ^ 0x338d;
                    break;
                case 225:
                    offset = (int) 8244184549236414026L ^ 0x1658;
                    break;
                case 226:
                    offset = (int) 476872675596173527L ^ 0x7a;
                    break;
                case 227:
                    offset = (int) -4798699756467508293L ^ 0x2b82;
                    break;
                case 228:
                    offset = 0x4dfd ^ 0x4d7d;
                    break;
                case 229:
                    offset = 0x1af7 ^ 0x1a6b;
                    break;
                case 230:
                    offset = (int) 6679199196442023789L ^ 0x573b;
                    break;
                case 231:
                    offset = 0x406d ^ (int) -4908740516557864715L;
                    break;
                case 232:
                    offset = (int) -8925404905418504612L ^ 0x4678;
                    break;
                case 233:
                    offset = 0x3592 ^ (int) 1640156579078616511L;
                    break;
                case 234:
                    offset = 0x5e57 ^ (int) -3682320636773900713L;
                    break;
                case 235:
                    offset = 0x5ea5 ^ (int) -278948719896797579L;
                    break;
                case 236:
                    offset = 0x6f2e ^ (int) -4910149527823945934L;
                    break;
                case 237:
                    offset = (int) -7575415689792439547L ^ 0x3be6;
                    break;
                case 238:
                    offset = (int) -1097845554127282003L ^ 0x60ac;
                    break;
                case 239:
                    offset = 0x23a0 ^ 0x23cd;
                    break;
                case 240:
                    offset = (int) -3548112439306327067L ^ 0x6b14;
                    break;
                case 241:
                    offset = 0x4307 ^ (int) 3248444449281295206L;
                    break;
                case 242:
                    offset = 0x31d3 ^ (int) 9033151328339112286L;
                    break;
                case 243:
                    offset = (int) 4860723752851229750L ^ 0x4c61;
                    break;
                case 244:
                    offset = 0x79c5 ^ (int) -5755566423602595472L;
                    break;
                case 245:
                    offset = 0x4895 ^ (int) 1178739205858150612L;
                    break;
                case 246:
                    offset = 0x6f4b ^ 0x6fa4;
                    break;
                case 247:
                    offset = 0x629 ^ 0x664;
                    break;
                case 248:
                    offset = 0x5eeb ^ (int) -4224649009098105243L;
                    break;
                case 249:
                    offset = (int) -4680023706930495194L ^ 0x41b2;
                    break;
                case 250:
                    offset = 0x69fe ^ (int) -6796701397057246727L;
                    break;
                case 251:
                    offset = 0x6ec8 ^ 0x6e82;
                    break;
                case 252:
                    offset = (int) -5807185844531876562L ^ 0x2d60;
                    break;
                case 253:
                    offset = (int) 9138855408411109861L ^ 0x6936;
                    break;
                case 254:
                    offset = 0x6a5d ^ 0x6a26;
                    break;
                default:
                    offset = (int) -6646297251578623030L ^ 0x4b68;
                    break;
            }
            int evenKey = ((short) n2 & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((short) n2 & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions each use their own rolling 8-bit key
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                }
                else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DefaultsConvention.decoded[n3] = intern(new String(chars));
        }
        return DefaultsConvention.decoded[n3];
    }
    
    private static void link() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c5079705050387a773166484b366d366a665639444c7a355352576e732b647a78746570756f333166513352415655396b736f69677035586a5a385162526868314f43426d594d574730504850", linkType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite)cell.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodHandle lookupBootstrap() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(DefaultsConvention.class, "OOO0O0OOOOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                cell = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)cell.get();
    }
    
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType linkType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }
    
    private static String typeName(final Object arg) {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b554958736861587a677a5979736b38732f6d4631694f434632446a453478746d4b68384f4e643642596351556c49416c6859655351747257497a44434c4358744363306f4462306d366a74667a7a5a413d", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static ClassModelBuilder setOwner(final Object arg, final String arg_1) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b584c587747636d6275316f75676a736f73703164704748553449475a677859624e6a5a44454b4930646642497161457054652f4857693662426a424b42567a386649586b45626e7a706a395475745a567533483067517774415654413036493753684a7a4b474e5544496b467a4f673d3d", objectStringToOwnerType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (ClassModelBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectStringToOwnerType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(ClassModelBuilder.class, parameters);
    }
    
    private static String makeKey(final int arg, final int arg_1) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d434944783051436f7750374f506a76444e3444694464436b38437a39564d442b7a384e574f74633576323364324841493254556c4771764f506f497a456359425466685272584246795a7533593371724c6b68754b58565a4b63543951", intPairToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType intPairToStringType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static String readName(final Object arg) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b554958736861587a677a5979736b38732f6d4631694748553449475a677859624e364c6250503570545078386c595149765850664e6a4b2b646e6a5864425655564b306c634d543278694e413d", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static Class classOf(final Object arg) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b554958737865582f6d314e543276384d78716773345767686c42485a75724e4f457235324b485942545977422f5a465133537558516f2f6a4c6c327a6242773d3d", objectToClassType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (Class)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToClassType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class.class, parameters);
    }
    
    private static ClassModelBuilder setSuper(final Object arg, final String arg_1) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b584c587747636d6275316f75676a736f7368774d6e4e694a67497a6b6e7a3957457435754b4d6f31636431775865786470596553457a49325877484741563259534b6e77504d443673384e5878797570753348316651335130446a453478746d4b68384f55624e34464a513d3d", objectStringToOwnerType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (ClassModelBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static String keyOf(final Object arg) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "475356354243356a3474474337376e4a5035394265304a7a53674e7653627259674c573078444f4a5753464541576b4b526a61726c716d726d394d2f7731357848534d674e6e5239367447432b70475561616c55667a5639506c63794f4c593d", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static Class ownerClass(final Object arg) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b554958737865582f6d314e543276384d78716773345767686c42485a75724e4f457235324b485942545977422f5a465133537558516f2f6a4c6c327a6242773d3d", objectToClassType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (Class)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static Iterator iteratorOf(final Object arg) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "47535635424335363939614a3737624d4c5a685a49555142615170474e75724c674c4f62305447655753464541576b4b526a61726c716d726d394d2f7730646b476967674c48527138643652726f69654e64304656525572535677785062474930413d3d", objectToIteratorType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (Iterator)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToIteratorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }
    
    private static List listOf(final Object arg) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b5549587331636d447a32706531672b6778694664384d54466d435752713863794f384d33674f494e304b5674745177396865654b516b4c57547958476757324d48663252554e30726c304b5034793564733277633d", objectToListType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (List)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(List.class, parameters);
    }
    
    private static boolean hasNext(final Object arg) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "47535635424335363939614a373750524f3535545a4277325a465133537558516f2f695378433269563267484c7a355352576e732b647a70302f3831335156564653744a5844453973596a51", objectToBooleanType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static Object next(final Object arg) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "47535635424335363939614a373750524f3535545a4277325a465133537558516f2f6955774361595753464541576b4b526a61726c716d726d394d2f7731357848534d674b6d4a6c357479522b70475561616c55667a5639506c63794f4c593d", objectToObjectType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static String readTag(final Object arg) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b55495873735a462f78304a576b694e456e6f6c4e394669382b556b567037506e63366450704e4931456356776f6267746e494e444c6c366955776d574841796332496d416a4f5436786a644c30", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static String readLabel(final Object arg) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d434944774c50315650514d79506a76444e3444694464436b554958737259574c6d314e543276384d78716773345767686c42485a75724e4f457235324b445a68416552306a4e4134784f4d625a696f66446c477a654253553d", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static boolean sameAs(final Object arg, final Object arg_1) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "475356354243356a3474474337366e524c495663647868314f43426d594d5747674c435078444b665753464541576b4b526a617238342b676a4d527867464e2b4647744142327071344d7665364b444f62397433646877434e6c51795062534b", objectPairToBooleanType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectPairToBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static String makeKey2(final int arg, final int arg_1) {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d434944783051436f7750374f506a76444e3444694464436b38437a39564d442b7a384e574f74633576323364324841493254556c4771764f506f497a456359425466685272584246795a7533593371724c6b68754b58565a4b63543951", intPairToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static boolean sameAs2(final Object arg, final Object arg_1) {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "475356354243356a3474474337366e524c495663647868314f43426d594d5747674c435078444b665753464541576b4b526a617238342b676a4d527867464e2b4647744142327071344d7665364b444f62397433646877434e6c51795062534b", objectPairToBooleanType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(18, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static String makeKey3(final int arg, final int arg_1) {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d434944783051436f7750374f506a76444e3444694464436b38437a39564d442b7a384e574f74633576323364324841493254556c4771764f506f497a456359425466685272584246795a7533593371724c6b68754b58565a4b63543951", intPairToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static ClassModelBuilder addEntry(final Object arg, final String arg_1) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "48694568435756353474475771387155634b4d4349454d4c50315650514c4f506a76444e3444694464436b614946385862332f6d7a5a4734744d517a69566b6852414670436b5932712f4f506f497a456359425466685272584246795a7533593375693279447644586e55464a574557616a2b796b4b72787970555233414a665048512f586d732b7450714472727963623934414a30593d", objectStringToOwnerType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(20, null, linkageError);
            }
        }
        try {
            return (ClassModelBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg, arg_1);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static char[] toChars(final Object arg) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "475356354243356a3474474337366e524c495663647868314f43426d594d57476b6136357a542b65633249424a58594f4d546a47325971487734313374334637516e4e4b4132394a756f375838383251", objectToCharsType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return (char[])((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    private static MethodType objectToCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }
    
    private static String intern(final Object arg) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(lookupBootstrap(), MethodHandles.lookup(), "475356354243356a3474474337366e524c495663647868314f43426d594d57476a4b2b4f774379435753464541576b4b526a61726c716d726d394d2f7731357848534d674e6e5239367447432b70475561616c55667a5639506c63794f4c593d", objectToStringType()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)cell.get()).getTarget().invokeExact(arg);
        }
        catch (Throwable t) {
            throw Linkage.rethrow(t);
        }
    }
    
    static {
        decoded = new String[3];
        String[] strings = new String[3];
        strings[0] = "\u00da\u00bb";
        strings[1] = "!r\u00f4";
        strings[2] = "\u00ef\u0004";
        encoded = strings;
    }
    
    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object arg, final LinkageError arg_1) {
            this.value = arg;
            this.error = arg_1;
        }
        
        static Linkage keep(final int arg, final Object arg_1, final LinkageError arg_2) {
            Linkage.cells.compareAndSet(arg, null, new Linkage(arg_1, arg_2));
            return Linkage.cells.get(arg);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle arg, final Object... arg_1) {
            try {
                final Object invokeWithArguments = arg.invokeWithArguments(arg_1);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite)invokeWithArguments).getTarget().type().equals(arg_1[2])) {
                    return invokeWithArguments;
                }
                throw new WrongMethodTypeException();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle arg, final Object... arg_1) {
            try {
                if (arg.type().parameterCount() < 2 || arg.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arg_1[2]).invoke(arg.invokeWithArguments(arg_1));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError t = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                t = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(cause.getMessage());
            }
            t.initCause((cause.getCause() == null) ? cause : cause.getCause());
            return t;
        }
        
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(23);
        }
    }
}
