package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

@CheckInfo(type = CheckType.SCAFFOLD, subType = "H", friendlyName = "Scaffold", version = ReleaseStage.RELEASE, schem = true, minViolations = -1.5, maxViolations = 10)
public class ScaffoldModule extends Check implements PacketVisitor {
   private static final String[] decodedStrings = new String[0x487b ^ 0x487a];
   private static final String[] encodedStrings;

   static {
      String[] strings = new String[0x1fc1 ^ (int) -2610984952237383744L];
      strings[0x6af8 ^ 0x6af8] = "\u000f\u0017,\u00ce\u0094\u0014";
      encodedStrings = strings;
   }

   @Override
   public void handle(BlockPlacement packet) {
      BlockPos snapshot = toInfo(packet);
      if (infoInt1(snapshot) != -1
            && (infoInt2(snapshot) != 255 || infoInt3(snapshot) != -1)
            && infoInt4(snapshot) != -1) {
         int length = readLength(packet);
         if (length < 0 || length > (0x56a4 ^ (int) 1577909210035803810L)) {
            chat(
               this,
               builderToString(
                  appendInt(
                     appendString(
                        new StringBuilder(),
                        decodeString2((int) -6025197164706105312L ^ 0x3336aebb, (int) -8498545208428847606L ^ 0xe71e203b)
                     ),
                     length
                  )
               )
            );
         }
      } else if (infoInt11(snapshot) == -1
            && (infoInt12(snapshot) == 255 || infoInt13(snapshot) == -1)
            && infoInt14(snapshot) == -1) {
         int length = readLength2(packet);
         if (length >= 0 && length <= (0x3d84 ^ (int) -4614956777757196926L)) {
            chat2(
               this,
               builderToString2(
                  appendInt2(
                     appendString2(
                        new StringBuilder(),
                        decodeString3(0x25eae37f ^ (int) 8400504999280391652L, 0x472658b8 ^ 0x6689)
                     ),
                     length
                  )
               )
            );
         }
      }
   }

   public ScaffoldModule() {
      initialize();
   }

   // Bootstrap for the call sites below: the descriptor is hex-encoded Base64, XOR-masked with a key
   public static Object OO00OOO000OO(
      Object lookup, Object encoded, Object type
   ) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      for (int i = (int) 8357174289706800191L ^ 0x543f; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(i, Math.min(i + (0x7333 ^ 0x7331), ((String) encoded).length())), 0x44d5 ^ 0x44c5));
      }
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
      for (int i = (int) -6317208563777267568L ^ 0x1890; i < decoded.length; i++) {
         byte mask = key[i % key.length];
         plain[i] = (byte) (decoded[i] ^ mask);
      }
      Object[] parts = new Object[0x411 ^ (int) 4087607258496631831L];
      System.arraycopy(new String(plain).split("VzqgNQU6", 0x7926 ^ 0x7922), 0xfad ^ (int) 9027874454209826733L, parts,
            (int) -2650545479389001289L ^ 0x49b7, 0x33e4 ^ (int) -3057865299974933536L);
      parts[0x257f ^ (int) 8905573976261010811L] = lookup;
      parts[0x378e ^ 0x378b] = type;
      return makeCallSite(bootstrapInvoke(parts));
   }

   public static Object bootstrapInvoke(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(
               Integer.parseInt((String) parts[0x1fb4 ^ (int) -6943835019429273673L]),
               parts[0x3fcc ^ (int) -339202262041608248L],
               Class.forName((String) parts[0x40cd ^ 0x40cd]),
               parts[0x3cd4 ^ (int) 2485558060219645141L],
               MethodType.fromMethodDescriptorString(
                  (String) parts[0x1087 ^ 0x1085],
                  Class.forName(parts[(int) -2071525472038002045L ^ 0x6287].toString()).getClassLoader()
               ),
               Class.forName(parts[0x37cc ^ 0x37c8].toString())
            ))
            .asType((MethodType) parts[0x400c ^ (int) -5930973708310003703L]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   // Decodes an encoded string constant once and caches the result
   private static String decodeString(int id, int salt) {
      int index = (id ^ ((int) 4814653249279775841L ^ 0x82fa)) & (0xbe40 ^ 0x41bf);
      if (decodedStrings[index] == null) {
         char[] chars = toCharArray(encodedStrings[index]);
         int seed;
         switch (chars[0x7ea8 ^ (int) -5817120958585995608L] & (0x21f9 ^ 0x2106)) {
            case 0:
               seed = (int) 8275876069236549693L ^ 0x28ea;
               break;
            case 1:
               seed = (int) -7343002103029169981L ^ 0x83;
               break;
            case 2:
               seed = 0x3599 ^ (int) -416788166184258170L;
               break;
            case 3:
               seed = 0x179d ^ (int) 6808205913636214679L;
               break;
            case 4:
               seed = (int) 8082944115370624274L ^ 0x556;
               break;
            case 5:
               seed = 0x7b94 ^ (int) -3846757990891750466L;
               break;
            case 6:
               seed = (int) -8730493581514479209L ^ 0x69cf;
               break;
            case 7:
               seed = (int) -3381459199891313978L ^ 0x6ac1;
               break;
            case 8:
               seed = 0x7307 ^ 0x73b6;
               break;
            case 9:
               seed = 0x6c69 ^ 0x6cf0;
               break;
            case 10:
               seed = 0x4432 ^ 0x4440;
               break;
            case 11:
               seed = (int) 5894192991366561369L ^ 0x3e6d;
               break;
            case 12:
               seed = 0x7f9c ^ 0x7f6c;
               break;
            case 13:
               seed = 0x13a2 ^ (int) -6621478082979032240L;
               break;
            case 14:
               seed = (int) 7360912168193126950L ^ 0x7201;
               break;
            case 15:
               seed = 0x5c9e ^ 0x5c76;
               break;
            case 16:
               seed = 0x770e ^ 0x77f7;
               break;
            case 17:
               seed = (int) -3733888981952075265L ^ 0x69da;
               break;
            case 18:
               seed = 0x75e0 ^ (int) 4262582422249436484L;
               break;
            case 19:
               seed = 0x554 ^ (int) 7938045293331744021L;
               break;
            case 20:
               seed = 0x6a75 ^ (int) -7499607734606599537L;
               break;
            case 21:
               seed = (int) -4414954126606073090L ^ 0x20a;
               break;
            case 22:
               seed = 0x19d4 ^ 0x19e3;
               break;
            case 23:
               seed = 0x108a ^ (int) -1357205812950331137L;
               break;
            case 24:
               seed = 0x643e ^ (int) 9017626537687540795L;
               break;
            case 25:
               seed = (int) 6528034450909977556L ^ 0x5b33;
               break;
            case 26:
               seed = 0x3e3e ^ (int) -3450041701530321363L;
               break;
            case 27:
               seed = (int) 7097096679664386697L ^ 0x2eb;
               break;
            case 28:
               seed = 0x328e ^ (int) 3033479734093689366L;
               break;
            case 29:
               seed = (int) -5472406088840090092L ^ 0x6e91;
               break;
            case 30:
               seed = 0x22c2 ^ (int) -4535527821543464428L;
               break;
            case 31:
               seed = (int) -8709479874198222245L ^ 0x4add;
               break;
            case 32:
               seed = 0x5e12 ^ (int) 2425534577998061233L;
               break;
            case 33:
               seed = 0x7166 ^ (int) 553610143309263211L;
               break;
            case 34:
               seed = (int) 5444440354185020282L ^ 0x343;
               break;
            case 35:
               seed = 0x5644 ^ (int) 995007290983601812L;
               break;
            case 36:
               seed = 0x77a9 ^ 0x77d2;
               break;
            case 37:
               seed = (int) 4175606615791129415L ^ 0x53d7;
               break;
            case 38:
               seed = (int) -7475796491752146568L ^ 0x7970;
               break;
            case 39:
               seed = 0x708 ^ (int) -2557045295485548673L;
               break;
            case 40:
               seed = (int) -8403764952472463992L ^ 0x552e;
               break;
            case 41:
               seed = 0x16f2 ^ 0x162b;
               break;
            case 42:
               seed = (int) 4598547069223832907L ^ 0xd31;
               break;
            case 43:
               seed = 0x401b ^ 0x4086;
               break;
            case 44:
               seed = 0x306d ^ (int) 6774947529436967096L;
               break;
            case 45:
               seed = (int) -1289548679195109680L ^ 0x56f0;
               break;
            case 46:
               seed = (int) 378552524774338273L ^ 0x6e62;
               break;
            case 47:
               seed = 0x3388 ^ (int) -4189258951025478808L;
               break;
            case 48:
               seed = (int) -4921825276159036936L ^ 0x71ca;
               break;
            case 49:
               seed = (int) -222336528334949324L ^ 0x74ef;
               break;
            case 50:
               seed = 0x6bf5 ^ (int) -2935685725355480257L;
               break;
            case 51:
               seed = 0x54af ^ 0x5443;
               break;
            case 52:
               seed = (int) 705762014059853802L ^ 0x777e;
               break;
            case 53:
               seed = 0x3534 ^ (int) 77954893372995010L;
               break;
            case 54:
               seed = 0x66e9 ^ (int) 88837812220094137L;
               break;
            case 55:
               seed = 0x7bdc ^ 0x7bb4;
               break;
            case 56:
               seed = (int) 8213741958481336910L ^ 0x5a4f;
               break;
            case 57:
               seed = 0x1877 ^ 0x188a;
               break;
            case 58:
               seed = 0x104a ^ 0x1037;
               break;
            case 59:
               seed = (int) -8247303988278429806L ^ 0x77df;
               break;
            case 60:
               seed = 0x574d ^ (int) 7869446861659068353L;
               break;
            case 61:
               seed = (int) 4527650941716941956L ^ 0x4c62;
               break;
            case 62:
               seed = (int) 6937192375764673265L ^ 0x62c0;
               break;
            case 63:
               seed = 0xfbd ^ 0xfcc;
               break;
            case 64:
               seed = 0x25e ^ (int) -3852503166780177835L;
               break;
            case 65:
               seed = 0x672c ^ 0x6779;
               break;
            case 66:
               seed = 0x208a ^ 0x2036;
               break;
            case 67:
               seed = 0xf5d ^ (int) -1594776362650955875L;
               break;
            case 68:
               seed = 0x5a2e ^ 0x5ad5;
               break;
            case 69:
               seed = (int) -6449331571802486248L ^ 0x4a54;
               break;
            case 70:
               seed = 0x117e ^ (int) 2119619815738970513L;
               break;
            case 71:
               seed = 0x34e1 ^ (int) 959837861085983819L;
               break;
            case 72:
               seed = (int) -3193554745763530444L ^ 0x794a;
               break;
            case 73:
               seed = 0x3a50 ^ 0x3a4b;
               break;
            case 74:
               seed = 0xced ^ 0xc8e;
               break;
            case 75:
               seed = (int) 534064417160062669L ^ 0x6699;
               break;
            case 76:
               seed = 0x36a0 ^ 0x3688;
               break;
            case 77:
               seed = (int) 1135126119364701003L ^ 0x2bdc;
               break;
            case 78:
               seed = 0x7ca8 ^ (int) -300735753254568852L;
               break;
            case 79:
               seed = (int) 3112203022885730762L ^ 0x39dc;
               break;
            case 80:
               seed = (int) -3696553518442715051L ^ 0x68ca;
               break;
            case 81:
               seed = 0x7b64 ^ (int) 183756340353596330L;
               break;
            case 82:
               seed = 0x335b ^ (int) -1053556585810349237L;
               break;
            case 83:
               seed = 0x27fe ^ (int) -1176744438362265827L;
               break;
            case 84:
               seed = (int) 7897139895955623144L ^ 0xc20;
               break;
            case 85:
               seed = 0x1de1 ^ 0x1d3e;
               break;
            case 86:
               seed = 0x66be ^ (int) -8635095623361599904L;
               break;
            case 87:
               seed = 0xc4b ^ 0xc8e;
               break;
            case 88:
               seed = 0x4803 ^ (int) -1900610302215436095L;
               break;
            case 89:
               seed = 0x6e2 ^ (int) 1821142523792328408L;
               break;
            case 90:
               seed = (int) -5448817278046959279L ^ 0x998;
               break;
            case 91:
               seed = (int) -8833125926746164654L ^ 0x72f9;
               break;
            case 92:
               seed = 0x99 ^ (int) -4768416947085770734L;
               break;
            case 93:
               seed = 0xdfb ^ (int) -178111817023746585L;
               break;
            case 94:
               seed = (int) -7354605571359618439L ^ 0x4a47;
               break;
            case 95:
               seed = (int) 464575338119173509L ^ 0x15a8;
               break;
            case 96:
               seed = 0x3490 ^ (int) 4943731937240954097L;
               break;
            case 97:
               seed = 0x745b ^ (int) 1324795190870832305L;
               break;
            case 98:
               seed = 0x29e0 ^ (int) 7326877356985952708L;
               break;
            case 99:
               seed = 0x1a75 ^ 0x1a62;
               break;
            case 100:
               seed = (int) -663732026741876435L ^ 0x19a4;
               break;
            case 101:
               seed = 0xedd ^ 0xe5d;
               break;
            case 102:
               seed = 0x6daa ^ 0x6d8b;
               break;
            case 103:
               seed = 0x6b15 ^ 0x6b33;
               break;
            case 104:
               seed = (int) 7552287106219931306L ^ 0x7606;
               break;
            case 105:
               seed = 0x42e5 ^ 0x421d;
               break;
            case 106:
               seed = (int) -1076097192655038516L ^ 0x570b;
               break;
            case 107:
               seed = (int) -2290853315652588861L ^ 0x6aed;
               break;
            case 108:
               seed = 0x7a99 ^ (int) 940514000062413523L;
               break;
            case 109:
               seed = 0x5d9b ^ 0x5d85;
               break;
            case 110:
               seed = 0x411a ^ 0x4165;
               break;
            case 111:
               seed = 0x680c ^ 0x6823;
               break;
            case 112:
               seed = 0x57fd ^ (int) 912479069189199682L;
               break;
            case 113:
               seed = 0x4006 ^ 0x40eb;
               break;
            case 114:
               seed = 0x7dc6 ^ 0x7ded;
               break;
            case 115:
               seed = 0x4a9 ^ 0x437;
               break;
            case 116:
               seed = (int) -3606025769735682461L ^ 0x6a5;
               break;
            case 117:
               seed = (int) -7490468757165292750L ^ 0x438b;
               break;
            case 118:
               seed = 0x712 ^ (int) -5082328551902935132L;
               break;
            case 119:
               seed = 0x79d2 ^ (int) 6321976557296449807L;
               break;
            case 120:
               seed = 0x27a ^ (int) -2641753359211560438L;
               break;
            case 121:
               seed = 0x2aff ^ 0x2a89;
               break;
            case 122:
               seed = 0x1c66 ^ (int) -4629598166650446734L;
               break;
            case 123:
               seed = 0xf02 ^ (int) -1502897382872838165L;
               break;
            case 124:
               seed = 0x60e0 ^ (int) 5595531312178946222L;
               break;
            case 125:
               seed = 0x3301 ^ (int) 456762315866387428L;
               break;
            case 126:
               seed = (int) 5781650777898488145L ^ 0x1164;
               break;
            case 127:
               seed = (int) 8558812954030521499L ^ 0x3c9f;
               break;
            case 128:
               seed = 0x4a63 ^ 0x4a0f;
               break;
            case 129:
               seed = 0x673 ^ 0x66e;
               break;
            case 130:
               seed = 0x239c ^ 0x23aa;
               break;
            case 131:
               seed = (int) 1402418186351030007L ^ 0x2e7f;
               break;
            case 132:
               seed = 0x6ae7 ^ 0x6a52;
               break;
            case 133:
               seed = (int) 4869910288465395924L ^ 0x25;
               break;
            case 134:
               seed = 0x72ff ^ 0x721e;
               break;
            case 135:
               seed = 0xc7 ^ (int) -8207725628422618881L;
               break;
            case 136:
               seed = 0x5d61 ^ 0x5ddb;
               break;
            case 137:
               seed = 0x58bc ^ (int) -3768651656971921212L;
               break;
            case 138:
               seed = (int) 2691953856090221054L ^ 0x297a;
               break;
            case 139:
               seed = (int) -2130279078459079237L ^ 0x548;
               break;
            case 140:
               seed = (int) 998514672946668980L ^ 0x65d3;
               break;
            case 141:
               seed = 0x685f ^ 0x6892;
               break;
            case 142:
               seed = 0x6b71 ^ 0x6b4d;
               break;
            case 143:
               seed = 0x2ec ^ (int) -4400245946676411689L;
               break;
            case 144:
               seed = 0x1072 ^ 0x10e8;
               break;
            case 145:
               seed = 0x377d ^ 0x3782;
               break;
            case 146:
               seed = 0x5bf8 ^ (int) 8772700972456631140L;
               break;
            case 147:
               seed = 0x7723 ^ (int) -2730601195885267127L;
               break;
            case 148:
               seed = 0x51b2 ^ (int) 6758129635801715159L;
               break;
            case 149:
               seed = (int) 1862659743554734889L ^ 0xb7b;
               break;
            case 150:
               seed = 0x78c4 ^ 0x7877;
               break;
            case 151:
               seed = (int) -8989714503008511247L ^ 0x1a4f;
               break;
            case 152:
               seed = 0x55a7 ^ (int) 2395078595534935477L;
               break;
            case 153:
               seed = 0x4051 ^ 0x4062;
               break;
            case 154:
               seed = 0x7129 ^ 0x71c2;
               break;
            case 155:
               seed = 0x2fb ^ 0x252;
               break;
            case 156:
               seed = 0x5c19 ^ 0x5c5c;
               break;
            case 157:
               seed = 0xaf2 ^ 0xadb;
               break;
            case 158:
               seed = 0x960 ^ (int) 5654860328253524461L;
               break;
            case 159:
               seed = (int) 1912527792784823038L ^ 0x528a;
               break;
            case 160:
               seed = (int) -1339516783983315454L ^ 0x3617;
               break;
            case 161:
               seed = 0x6e42 ^ 0x6ecd;
               break;
            case 162:
               seed = 0x5fa ^ 0x5b9;
               break;
            case 163:
               seed = 0x4d27 ^ (int) -5971029625579483831L;
               break;
            case 164:
               seed = (int) -1298486158245733925L ^ 0x59ca;
               break;
            case 165:
               seed = (int) -2127317964796450314L ^ 0x298f;
               break;
            case 166:
               seed = (int) 7816414675662281275L ^ 0x1a72;
               break;
            case 167:
               seed = (int) -84828361464972390L ^ 0x7b14;
               break;
            case 168:
               seed = 0x67e ^ (int) 9033933901445203558L;
               break;
            case 169:
               seed = 0x411b ^ (int) 4265897995268014440L;
               break;
            case 170:
               seed = 0x5aa5 ^ 0x5af3;
               break;
            case 171:
               seed = 0x7931 ^ 0x7973;
               break;
            case 172:
               seed = (int) -6191658066895669516L ^ 0x7640;
               break;
            case 173:
               seed = 0x470e ^ (int) 4935583280473851899L;
               break;
            case 174:
               seed = (int) 1411462060331511288L ^ 0x2d56;
               break;
            case 175:
               seed = 0x8bc ^ (int) 6846866275772139534L;
               break;
            case 176:
               seed = (int) 6567277034517591757L ^ 0x7693;
               break;
            case 177:
               seed = (int) 884578665281625262L ^ 0x1c59;
               break;
            case 178:
               seed = 0x2431 ^ 0x249e;
               break;
            case 179:
               seed = 0x5f74 ^ 0x5f19;
               break;
            case 180:
               seed = 0x2cbc ^ 0x2ceb;
               break;
            case 181:
               seed = (int) 5670386050913011084L ^ 0x547;
               break;
            case 182:
               seed = 0x2be3 ^ (int) -4575906037453804550L;
               break;
            case 183:
               seed = 0x27a ^ (int) -3695003030953917832L;
               break;
            case 184:
               seed = 0x585d ^ (int) 4907594279980914771L;
               break;
            case 185:
               seed = (int) 3118131984719689681L ^ 0x3700;
               break;
            case 186:
               seed = (int) 3072840837323843126L ^ 0x6635;
               break;
            case 187:
               seed = (int) 1326244175397538426L ^ 0x4a60;
               break;
            case 188:
               seed = (int) 6717106281443758621L ^ 0x1272;
               break;
            case 189:
               seed = 0x73b1 ^ 0x7353;
               break;
            case 190:
               seed = (int) 1123396890096845801L ^ 0x43e0;
               break;
            case 191:
               seed = 0x282a ^ (int) -3162870047701980970L;
               break;
            case 192:
               seed = 0x34a9 ^ 0x346a;
               break;
            case 193:
               seed = 0x721e ^ 0x728b;
               break;
            case 194:
               seed = 0x325a ^ (int) 2206387569686491882L;
               break;
            case 195:
               seed = 0x7844 ^ (int) -411059710603528053L;
               break;
            case 196:
               seed = 0x1b32 ^ (int) -7018400947382510737L;
               break;
            case 197:
               seed = 0x103c ^ 0x10af;
               break;
            case 198:
               seed = 0x1b26 ^ 0x1b7a;
               break;
            case 199:
               seed = (int) 8403915804608835125L ^ 0x2e6c;
               break;
            case 200:
               seed = 0x77ae ^ (int) -1260984930473576641L;
               break;
            case 201:
               seed = (int) -4656938304959133678L ^ 0x48c1;
               break;
            case 202:
               seed = 0x884 ^ (int) 6501055003954776099L;
               break;
            case 203:
               seed = 0x18fb ^ (int) 1881129378532825197L;
               break;
            case 204:
               seed = 0x2dd2 ^ (int) -1918906287370785435L;
               break;
            case 205:
               seed = (int) -5794382362338899699L ^ 0x4930;
               break;
            case 206:
               seed = 0x3449 ^ (int) -472988131079998395L;
               break;
            case 207:
               seed = 0x3484 ^ 0x341f;
               break;
            case 208:
               seed = (int) 4856923797715967330L ^ 0x5d04;
               break;
            case 209:
               seed = 0x257a ^ (int) 4998789393591313796L;
               break;
            case 210:
               seed = (int) 9025523706939581091L ^ 0x22a3;
               break;
            case 211:
               seed = 0x5686 ^ (int) 3094700318189967041L;
               break;
            case 212:
               seed = 0x4210 ^ 0x42ad;
               break;
            case 213:
               seed = 0xf16 ^ 0xfb6;
               break;
            case 214:
               seed = 0x4c3f ^ 0x4c60;
               break;
            case 215:
               seed = 0x7f9d ^ (int) -6089350670299660367L;
               break;
            case 216:
               seed = 0x7eb2 ^ (int) 919905179313143349L;
               break;
            case 217:
               seed = 0x49aa ^ (int) 3068686994063247822L;
               break;
            case 218:
               seed = 0x61b6 ^ (int) -6505593212428590738L;
               break;
            case 219:
               seed = 0x2e83 ^ (int) -5911558111079944501L;
               break;
            case 220:
               seed = (int) 7065972507664210961L ^ 0x5c4b;
               break;
            case 221:
               seed = 0x1703 ^ 0x17a6;
               break;
            case 222:
               seed = 0x1292 ^ (int) -7824695209400200509L;
               break;
            case 223:
               seed = 0x16a6 ^ 0x1674;
               break;
            case 224:
               seed = 0x10e6 ^ 0x10c5;
               break;
            case 225:
               seed = 0x2107 ^ (int) -4070749795327663764L;
               break;
            case 226:
               seed = 0x5c44 ^ 0x5ce6;
               break;
            case 227:
               seed = 0x38ae ^ 0x380f;
               break;
            case 228:
               seed = 0x2865 ^ 0x285a;
               break;
            case 229:
               seed = 0xffc ^ 0xfa7;
               break;
            case 230:
               seed = 0x1305 ^ (int) 253517106140681161L;
               break;
            case 231:
               seed = (int) -6941351656453818640L ^ 0x367a;
               break;
            case 232:
               seed = (int) 6479691149429705724L ^ 0xb18;
               break;
            case 233:
               seed = 0x35f1 ^ (int) 8353248320231060926L;
               break;
            case 234:
               seed = (int) -347672882442112169L ^ 0x7337;
               break;
            case 235:
               seed = (int) -3401911155550054581L ^ 0x179f;
               break;
            case 236:
               seed = 0x1c8b ^ (int) -5492365875606447056L;
               break;
            case 237:
               seed = 0x30a0 ^ 0x30af;
               break;
            case 238:
               seed = (int) -8913006769354024822L ^ 0x5822;
               break;
            case 239:
               seed = (int) -3299493154956220232L ^ 0x6888;
               break;
            case 240:
               seed = 0x6325 ^ (int) -3831409693331266613L;
               break;
            case 241:
               seed = (int) 3885536692261637035L ^ 0x4bc2;
               break;
            case 242:
               seed = (int) 2344177641029907135L ^ 0x3265;
               break;
            case 243:
               seed = (int) -1085083217721031950L ^ 0x2f4;
               break;
            case 244:
               seed = 0x29cb ^ 0x29e9;
               break;
            case 245:
               seed = 0x9f1 ^ (int) -7946389310981273229L;
               break;
            case 246:
               seed = 0x56eb ^ 0x5653;
               break;
            case 247:
               seed = 0x79d4 ^ (int) -6246824409256920673L;
               break;
            case 248:
               seed = 0x3706 ^ 0x3740;
               break;
            case 249:
               seed = 0x266c ^ 0x26c1;
               break;
            case 250:
               seed = (int) -337736338163868676L ^ 0x5b6e;
               break;
            case 251:
               seed = (int) -7002680868862950168L ^ 0x429;
               break;
            case 252:
               seed = 0x4f7 ^ (int) -1466858170558184309L;
               break;
            case 253:
               seed = (int) 6408628510335721829L ^ 0x61e4;
               break;
            case 254:
               seed = 0x43d3 ^ (int) -2884373815494687985L;
               break;
            default:
               seed = (int) 645915209612941989L ^ 0x5af6;
               break;
         }
         int offset = seed;
         int evenMask = ((short) salt & ((int) 1160166882506993429L ^ 0x6fea)) - offset;
         if (evenMask < 0) {
            evenMask += 256;
         }
         int oddMask = (((short) salt & ((int) 2694290202335133728L ^ 0xbfdf)) >>> ((int) 9042906367299431464L ^ 0x2c20))
               - offset;
         if (oddMask < 0) {
            oddMask += 256;
         }
         for (int i = (int) -8406529966518282749L ^ 0x5603; i < chars.length; i++) {
            int lane = i % (0x1d28 ^ (int) -915701102115021526L);
            int position = i;
            char c = chars[position];
            if (lane == 0) {
               chars[position] = (char) (c ^ evenMask);
               evenMask = ((evenMask >>> ((int) -8760609003135822196L ^ 0x168f) | evenMask << (0x2305 ^ 0x2300)) ^ chars[i])
                     & (0x57b ^ (int) -8838358897719769724L);
            } else {
               chars[position] = (char) (c ^ oddMask);
               oddMask = ((oddMask >>> (0x8b2 ^ (int) -4752156076349060943L) | oddMask << ((int) 1667671608455600968L ^ 0x1b4d))
                     ^ chars[i]) & ((int) -7109756714244611898L ^ 0x6039);
            }
         }
         decodedStrings[index] = fromChars(new String(chars));
      }
      return decodedStrings[index];
   }

   public static Object findHandle(
      Object kind, Object lookup, Object owner, Object name, Object type, Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x645a ^ (int) -7517674737875524061L)
         ? ((MethodHandles.Lookup) lookup)
            .findStatic((Class<?>) owner, (String) name, (MethodType) type)
         : (((Integer) kind).intValue() == ((int) 7505094568212199589L ^ 0x3a33)
            ? ((MethodHandles.Lookup) lookup)
               .findVirtual((Class<?>) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup)
               .findSpecial(
                  (Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller
               ));
   }

   public static Object makeCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   private static BlockPos toInfo(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(0);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  0,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a3833435454516277694b43542f327a54704a524e3247616c776c554f2f3537786e446f72482b6d6351555a724b644c4c48334266396332363664667657345250633344556b746b7656324356726679475a4e50575147486778704b4264676b677936333968383d",
                     infoType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(0, null, error);
            }
         }

         return (BlockPos) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      try {
         Linkage cached = Linkage.cells.get(1);
         if (cached == null) {
            try {
               cached = Linkage.keep(
                  1,
                  MethodHandles.lookup()
                     .findStatic(
                        ScaffoldModule.class, "OO00OOO000OO", bootstrapType()
                     ),
                  null
               );
            } catch (ReflectiveOperationException error) {
               cached = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
               cached = Linkage.keep(1, null, error);
            }
         }

         return (MethodHandle)cached.get();
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   private static MethodType bootstrapType() {
      return MethodType.methodType(
         java.lang.Object.class,
         java.lang.Object.class,
         new Class[]{java.lang.Object.class, java.lang.Object.class}
      );
   }

   private static MethodType infoType() {
      return MethodType.methodType(
         BlockPos.class, new Class[]{java.lang.Object.class}
      );
   }

   private static int infoInt1(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(2);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  2,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c634176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(2, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType intType() {
      return MethodType.methodType(
         int.class, new Class[]{java.lang.Object.class}
      );
   }

   private static int infoInt2(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(3);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  3,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c644176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(3, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int infoInt3(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(4);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  4,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c644176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(4, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int infoInt4(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(5);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  5,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c654176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(5, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int readLength(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(6);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  6,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a3833435454516277694b43542f327a54704a524e3247616c776c434e653533354750327057654e5656522f314c737266695871584f4e4d73664d6537445255",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(6, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static void chat(Object object, String string) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(7);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  7,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b3874474c4c434d6a526b765633395673694e475a4d7755686a4e704164314d384e4435792f766f306534624163426c4a30525a53446b666478502f624e4f6b6c45335964572b4632556937443365654f6d6c426f3930454436546c5559744174746f7733374a6b337a714d56566e7963513d",
                     voidStringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(7, null, error);
            }
         }

         ((CallSite) linkage.get()).getTarget().invokeExact(object, string);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType voidStringType() {
      return MethodType.methodType(
         void.class, new Class[]{java.lang.Object.class, java.lang.String.class}
      );
   }

   private static String builderToString(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(8);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  8,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a34315656434f536f516c3250654e31354750327057654e5656522f314c34585a534c7350643534366155476a33515150704f56526c49752f485838534e4c30474f7377566d453d",
                     stringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(8, null, error);
            }
         }

         return (String) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType stringType() {
      return MethodType.methodType(
         java.lang.String.class, new Class[]{java.lang.Object.class}
      );
   }

   private static StringBuilder appendInt(Object object, int number) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(9);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  9,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a3431565644614e676868714d4e746f7733374a6b337a714b43742b735a6763636a576966744e33344f31367148494c4f5a7177434730343658664149744734574c744f4d774c4c77306f30594c733d",
                     builderIntType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(9, null, error);
            }
         }

         return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(object, number);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType builderIntType() {
      return MethodType.methodType(
         java.lang.StringBuilder.class, new Class[]{java.lang.Object.class, int.class}
      );
   }

   private static StringBuilder appendString(Object object, String string) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(10);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  10,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a3431565644614e676868714d4e746f7733374a6b337a714b4334396e4951634b7a6a73664e5532314c5a6274573446624e532b4632556937443365654f6d6c426f3930454436546c54397850654632313275386c464f745a797747714d524d4d3253354a413d3d",
                     builderStringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(10, null, error);
            }
         }

         return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(object, string);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType builderStringType() {
      return MethodType.methodType(
         java.lang.StringBuilder.class,
         new Class[]{java.lang.Object.class, java.lang.String.class}
      );
   }

   private static String decodeString2(int id, int salt) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(11);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  11,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b3874474c4c434d6a526b765633395673694e475a4d7755686a4e704164314d384e4435792f49386d62734d4649597373497953787662614d4e2b795a4e38366967724874532b4632556937443365654f6d6c426f3930454436546c555a534c7678312f456a5339422f764d773d3d",
                     decodeType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(11, null, error);
            }
         }

         return (String) ((CallSite) linkage.get()).getTarget().invokeExact(id, salt);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType decodeType() {
      return MethodType.methodType(
         java.lang.String.class, new Class[]{int.class, int.class}
      );
   }

   private static int infoInt11(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(12);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  12,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c634176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(12, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int infoInt12(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(13);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  13,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c644176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(13, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int infoInt13(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(14);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  14,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c644176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(14, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int infoInt14(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(15);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  15,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a374c434d6a526b76563339542f327a54704a524e3247616c776c654176646a315666576c782f304b53734268344d61536758594a494d75742f5966",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(15, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static int readLength2(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(16);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  16,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a3833435454516277694b43542f327a54704a524e3247616c776c434e653533354750327057654e5656522f314c737266695871584f4e4d73664d6537445255",
                     intType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(16, null, error);
            }
         }

         return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static void chat2(Object object, String string) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(17);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  17,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b3874474c4c434d6a526b765633395673694e475a4d7755686a4e704164314d384e4435792f766f306534624163426c4a30525a53446b666478502f624e4f6b6c45335964572b4632556937443365654f6d6c426f3930454436546c5559744174746f7733374a6b337a714d56566e7963513d",
                     voidStringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(17, null, error);
            }
         }

         ((CallSite) linkage.get()).getTarget().invokeExact(object, string);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static String builderToString2(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(18);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  18,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a34315656434f536f516c3250654e31354750327057654e5656522f314c34585a534c7350643534366155476a33515150704f56526c49752f485838534e4c30474f7377566d453d",
                     stringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(18, null, error);
            }
         }

         return (String) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendInt2(Object object, int number) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(19);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  19,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a3431565644614e676868714d4e746f7733374a6b337a714b43742b735a6763636a576966744e33344f31367148494c4f5a7177434730343658664149744734574c744f4d774c4c77306f30594c733d",
                     builderIntType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(19, null, error);
            }
         }

         return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(object, number);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendString2(Object object, String string) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(20);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  20,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4c2b48464767773647446b592f616c5a3431565644614e676868714d4e746f7733374a6b337a714b4334396e4951634b7a6a73664e5532314c5a6274573446624e532b4632556937443365654f6d6c426f3930454436546c54397850654632313275386c464f745a797747714d524d4d3253354a413d3d",
                     builderStringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(20, null, error);
            }
         }

         return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(object, string);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static String decodeString3(int id, int salt) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(21);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  21,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b3874474c4c434d6a526b765633395673694e475a4d7755686a4e704164314d384e4435792f49386d62734d4649597373497953787662614d4e2b795a4e38366967724874532b4632556937443365654f6d6c426f3930454436546c555a534c7678312f456a5339422f764d773d3d",
                     decodeType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(21, null, error);
            }
         }

         return (String) ((CallSite) linkage.get()).getTarget().invokeExact(id, salt);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static void initialize() {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(22);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  22,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6b4a6454614448376339787137664959386b39535a38323954557362765633394b6266795a7578504c526a4e704164314d384e4435792b336a576273547930597a6349794e427662614d4e2b795a4e383669684c4161754944474d61334565454c375478",
                     voidType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(22, null, error);
            }
         }

         ((CallSite) linkage.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType voidType() {
      return MethodType.methodType(void.class, new Class[0]);
   }

   private static char[] toCharArray(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(23);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  23,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4b754944474d61334565456265694251623179497957506b7752534c7678312f456a53394148315779454268344d61536758594a494d75742f5966",
                     charsType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(23, null, error);
            }
         }

         return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   private static MethodType charsType() {
      return MethodType.methodType(
         char[].class, new Class[]{java.lang.Object.class}
      );
   }

   private static String fromChars(Object object) {
      try {
         me.brasavia.ScaffoldModule.Linkage linkage = me.brasavia.ScaffoldModule.Linkage.cells.get(24);
         if (linkage == null) {
            try {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(
                  24,
                  me.brasavia.ScaffoldModule.Linkage.site(
                     bootstrapHandle(),
                     MethodHandles.lookup(),
                     "6c354d4c5a5872686339782b715a4664726d6b4d4d4b754944474d6133456545634f6d32544b35754e43324d6c544e56416273366d3158746f312b394c7734326b3556535679442f6539782b764a52547257637342716a4554444e6b7553513d",
                     stringType()
                  ),
                  null
               );
            } catch (LinkageError error) {
               linkage = me.brasavia.ScaffoldModule.Linkage.keep(24, null, error);
            }
         }

         return (String) ((CallSite) linkage.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw me.brasavia.ScaffoldModule.Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites, one cell per site; a failed link is remembered and rethrown
   private static final class Linkage {
      static final AtomicReferenceArray<me.brasavia.ScaffoldModule.Linkage> cells = new AtomicReferenceArray<>(
         25
      );
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static me.brasavia.ScaffoldModule.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new me.brasavia.ScaffoldModule.Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, java.lang.Object... args) {
         try {
            Object site = bootstrap.invokeWithArguments(args);
            if (!(site instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)site).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return site;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, java.lang.Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2
               || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)args[2])
                  .invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException error) {
         if (error.getCause() instanceof LinkageError) {
            return (LinkageError)error.getCause();
         } else {
            LinkageError linkage = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
               linkage = new IllegalAccessError(error.getMessage());
            }

            if (error instanceof NoSuchMethodException) {
               linkage = new NoSuchMethodError(error.getMessage());
            }

            if (error instanceof NoSuchFieldException) {
               linkage = new NoSuchFieldError(error.getMessage());
            }

            linkage.initCause(error.getCause() == null ? error : error.getCause());
            return linkage;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
         throw (T)error;
      }
   }
}
