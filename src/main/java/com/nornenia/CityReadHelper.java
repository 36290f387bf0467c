/*
 * Holds a built-in table of Chinese place names with their pinyin spellings and answers lookups
 * over it. The JSON text is built once in the static initializer, and allCities turns it into City
 * objects on first use, caching them in a static field that both search methods then iterate.
 * searchCity chooses its matching rule from the keyword: if any character passes isChinese it
 * matches against names, otherwise against pinyin. searchCityByFirstChar always matches pinyin by
 * prefix. No call order is required, because every entry point loads the cache itself while it is
 * still empty.
 */
package com.nornenia;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used without creating an instance, and the only mutable
 * state is the cached list in allCity, shared by all callers. All matching is plain String
 * containment or prefix testing with no normalisation of any kind. Case, spaces, tone marks and
 * full-width characters in a keyword are therefore compared exactly as given. A keyword that
 * differs from the stored text by a single letter's case finds nothing.
 */
public class CityReadHelper {
    /**
     * Parsed form of cityJson, null until allCities or one of the search methods first runs. It is
     * assigned only while it is null, so once set it is never replaced and every later call sees
     * the same list object and the same City instances. The search methods loop over this field
     * directly rather than over a copy, so a caller that changes the list returned by allCities
     * also changes what every later search sees.
     */
    private static List<City> allCity;
    /**
     * 内置的城市数据（JSON）
     */
    final static String cityJson;

    static {
        // A JSON array of objects, each with the two string keys name and pinyin, which fastjson
        // maps onto City by field name. Pinyin values are lowercase ASCII with no spaces or tone
        // marks, which is why the search methods can compare them with plain contains and
        // startsWith. Where two places share a spelling, one carries a suffix: 苏州 is suzhou and 宿州
        // is suzhousz, 福州 is fuzhou and 抚州 is fuzhoufz, and likewise taizhou/taizhoutz,
        // yulin/yulinyl, yichun/yichunyc and fuyang/fuyangfy. Both searches return matches in the
        // order entries appear here.
        cityJson = "[\n" +
                "    {\n" +
                "      \"name\": \"北京\",\n" +
                "      \"pinyin\": \"beijing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"上海\",\n" +
                "      \"pinyin\": \"shanghai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"广州\",\n" +
                "      \"pinyin\": \"guangzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"深圳\",\n" +
                "      \"pinyin\": \"shenzhen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"天津\",\n" +
                "      \"pinyin\": \"tianjin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"西安\",\n" +
                "      \"pinyin\": \"xian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"福州\",\n" +
                "      \"pinyin\": \"fuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"重庆\",\n" +
                "      \"pinyin\": \"chongqing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"杭州\",\n" +
                "      \"pinyin\": \"hangzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宁波\",\n" +
                "      \"pinyin\": \"ningbo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"无锡\",\n" +
                "      \"pinyin\": \"wuxi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南京\",\n" +
                "      \"pinyin\": \"nanjing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"合肥\",\n" +
                "      \"pinyin\": \"hefei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"武汉\",\n" +
                "      \"pinyin\": \"wuhan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"成都\",\n" +
                "      \"pinyin\": \"chengdu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"青岛\",\n" +
                "      \"pinyin\": \"qingdao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"厦门\",\n" +
                "      \"pinyin\": \"xiamen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"大连\",\n" +
                "      \"pinyin\": \"dalian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"沈阳\",\n" +
                "      \"pinyin\": \"shenyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"长沙\",\n" +
                "      \"pinyin\": \"changsha\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"郑州\",\n" +
                "      \"pinyin\": \"zhengzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"石家庄\",\n" +
                "      \"pinyin\": \"shijiazhuang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"苏州\",\n" +
                "      \"pinyin\": \"suzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"淄博\",\n" +
                "      \"pinyin\": \"zibo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南通\",\n" +
                "      \"pinyin\": \"nantong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南昌\",\n" +
                "      \"pinyin\": \"nanchang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"保定\",\n" +
                "      \"pinyin\": \"baoding\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"蚌埠\",\n" +
                "      \"pinyin\": \"bengbu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"常州\",\n" +
                "      \"pinyin\": \"changzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"大庆\",\n" +
                "      \"pinyin\": \"daqing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"东莞\",\n" +
                "      \"pinyin\": \"dongguan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"佛山\",\n" +
                "      \"pinyin\": \"foshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"桂林\",\n" +
                "      \"pinyin\": \"guilin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海口\",\n" +
                "      \"pinyin\": \"haikou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"葫芦岛\",\n" +
                "      \"pinyin\": \"huludao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"济南\",\n" +
                "      \"pinyin\": \"jinan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"焦作\",\n" +
                "      \"pinyin\": \"jiaozuo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"锦州\",\n" +
                "      \"pinyin\": \"jinzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南宁\",\n" +
                "      \"pinyin\": \"nanning\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"太原\",\n" +
                "      \"pinyin\": \"taiyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"芜湖\",\n" +
                "      \"pinyin\": \"wuhu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"新乡\",\n" +
                "      \"pinyin\": \"xinxiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"烟台\",\n" +
                "      \"pinyin\": \"yantai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"哈尔滨\",\n" +
                "      \"pinyin\": \"haerbin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"廊坊\",\n" +
                "      \"pinyin\": \"langfang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"贵阳\",\n" +
                "      \"pinyin\": \"guiyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"珠海\",\n" +
                "      \"pinyin\": \"zhuhai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"齐齐哈尔\",\n" +
                "      \"pinyin\": \"qiqihaer\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"泉州\",\n" +
                "      \"pinyin\": \"quanzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"三亚\",\n" +
                "      \"pinyin\": \"sanya\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"温州\",\n" +
                "      \"pinyin\": \"wenzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"中山\",\n" +
                "      \"pinyin\": \"zhongshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"昆明\",\n" +
                "      \"pinyin\": \"kunming\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"九江\",\n" +
                "      \"pinyin\": \"jiujiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"长春\",\n" +
                "      \"pinyin\": \"changchun\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"汕头\",\n" +
                "      \"pinyin\": \"shantou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"香港\",\n" +
                "      \"pinyin\": \"xianggang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"徐州\",\n" +
                "      \"pinyin\": \"xuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"扬州\",\n" +
                "      \"pinyin\": \"yangzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"唐山\",\n" +
                "      \"pinyin\": \"tangshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"秦皇岛\",\n" +
                "      \"pinyin\": \"qinhuangdao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"邯郸\",\n" +
                "      \"pinyin\": \"handan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"邢台\",\n" +
                "      \"pinyin\": \"xingtai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"张家口\",\n" +
                "      \"pinyin\": \"zhangjiakou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"承德\",\n" +
                "      \"pinyin\": \"chengde\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"沧州\",\n" +
                "      \"pinyin\": \"cangzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"衡水\",\n" +
                "      \"pinyin\": \"hengshui\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"大同\",\n" +
                "      \"pinyin\": \"datong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阳泉\",\n" +
                "      \"pinyin\": \"yangquan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"长治\",\n" +
                "      \"pinyin\": \"changzhi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"晋城\",\n" +
                "      \"pinyin\": \"jincheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"朔州\",\n" +
                "      \"pinyin\": \"shuozhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"晋中\",\n" +
                "      \"pinyin\": \"jinzhong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"运城\",\n" +
                "      \"pinyin\": \"yuncheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"忻州\",\n" +
                "      \"pinyin\": \"xinzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"临汾\",\n" +
                "      \"pinyin\": \"linfen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吕梁\",\n" +
                "      \"pinyin\": \"lvliang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"呼和浩特\",\n" +
                "      \"pinyin\": \"huhehaote\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"包头\",\n" +
                "      \"pinyin\": \"baotou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"乌海\",\n" +
                "      \"pinyin\": \"wuhai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"赤峰\",\n" +
                "      \"pinyin\": \"chifeng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"通辽\",\n" +
                "      \"pinyin\": \"tongliao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鄂尔多斯\",\n" +
                "      \"pinyin\": \"eerduosi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"呼伦贝尔\",\n" +
                "      \"pinyin\": \"hulunbeier\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"巴彦淖尔\",\n" +
                "      \"pinyin\": \"bayannaoer\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"乌兰察布\",\n" +
                "      \"pinyin\": \"wulanchabu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"兴安\",\n" +
                "      \"pinyin\": \"xinganmeng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"锡林郭勒\",\n" +
                "      \"pinyin\": \"xilinguolemeng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阿拉善\",\n" +
                "      \"pinyin\": \"alashanmeng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鞍山\",\n" +
                "      \"pinyin\": \"anshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"抚顺\",\n" +
                "      \"pinyin\": \"fushun\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"本溪\",\n" +
                "      \"pinyin\": \"benxi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"丹东\",\n" +
                "      \"pinyin\": \"dandong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"营口\",\n" +
                "      \"pinyin\": \"yingkou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阜新\",\n" +
                "      \"pinyin\": \"fuxin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"辽阳\",\n" +
                "      \"pinyin\": \"liaoyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"盘锦\",\n" +
                "      \"pinyin\": \"panjin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"铁岭\",\n" +
                "      \"pinyin\": \"tieling\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"朝阳\",\n" +
                "      \"pinyin\": \"chaoyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吉林\",\n" +
                "      \"pinyin\": \"jilin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"四平\",\n" +
                "      \"pinyin\": \"siping\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"辽源\",\n" +
                "      \"pinyin\": \"liaoyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"通化\",\n" +
                "      \"pinyin\": \"tonghua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"白山\",\n" +
                "      \"pinyin\": \"baishan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"松原\",\n" +
                "      \"pinyin\": \"songyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"白城\",\n" +
                "      \"pinyin\": \"baicheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"延边\",\n" +
                "      \"pinyin\": \"yanbian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鸡西\",\n" +
                "      \"pinyin\": \"jixi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鹤岗\",\n" +
                "      \"pinyin\": \"hegang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"双鸭山\",\n" +
                "      \"pinyin\": \"shuangyashan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"伊春\",\n" +
                "      \"pinyin\": \"yichunyc\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"佳木斯\",\n" +
                "      \"pinyin\": \"jiamusi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"七台河\",\n" +
                "      \"pinyin\": \"qitaihe\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"牡丹江\",\n" +
                "      \"pinyin\": \"mudanjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黑河\",\n" +
                "      \"pinyin\": \"heihe\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"绥化\",\n" +
                "      \"pinyin\": \"suihua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"大兴安岭\",\n" +
                "      \"pinyin\": \"daxinganling\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"连云港\",\n" +
                "      \"pinyin\": \"lianyungang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"淮安\",\n" +
                "      \"pinyin\": \"huaian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"盐城\",\n" +
                "      \"pinyin\": \"yancheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"镇江\",\n" +
                "      \"pinyin\": \"zhenjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"泰州\",\n" +
                "      \"pinyin\": \"taizhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宿迁\",\n" +
                "      \"pinyin\": \"suqian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"嘉兴\",\n" +
                "      \"pinyin\": \"jiaxing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"湖州\",\n" +
                "      \"pinyin\": \"huzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"绍兴\",\n" +
                "      \"pinyin\": \"shaoxing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"金华\",\n" +
                "      \"pinyin\": \"jinhua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"衢州\",\n" +
                "      \"pinyin\": \"quzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"舟山\",\n" +
                "      \"pinyin\": \"zhoushan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"台州\",\n" +
                "      \"pinyin\": \"taizhoutz\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"丽水\",\n" +
                "      \"pinyin\": \"lishui\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"淮南\",\n" +
                "      \"pinyin\": \"huainan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"马鞍山\",\n" +
                "      \"pinyin\": \"maanshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"淮北\",\n" +
                "      \"pinyin\": \"huaibei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"铜陵\",\n" +
                "      \"pinyin\": \"tongling\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"安庆\",\n" +
                "      \"pinyin\": \"anqing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黄山\",\n" +
                "      \"pinyin\": \"huangshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"滁州\",\n" +
                "      \"pinyin\": \"chuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阜阳\",\n" +
                "      \"pinyin\": \"fuyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宿州\",\n" +
                "      \"pinyin\": \"suzhousz\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"巢湖\",\n" +
                "      \"pinyin\": \"chaohu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"六安\",\n" +
                "      \"pinyin\": \"liuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"亳州\",\n" +
                "      \"pinyin\": \"bozhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"池州\",\n" +
                "      \"pinyin\": \"chizhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宣城\",\n" +
                "      \"pinyin\": \"xuancheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"莆田\",\n" +
                "      \"pinyin\": \"putian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"三明\",\n" +
                "      \"pinyin\": \"sanming\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"漳州\",\n" +
                "      \"pinyin\": \"zhangzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南平\",\n" +
                "      \"pinyin\": \"nanping\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"龙岩\",\n" +
                "      \"pinyin\": \"longyan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宁德\",\n" +
                "      \"pinyin\": \"ningde\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"景德镇\",\n" +
                "      \"pinyin\": \"jingdezhen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"萍乡\",\n" +
                "      \"pinyin\": \"pingxiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"新余\",\n" +
                "      \"pinyin\": \"xinyu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鹰潭\",\n" +
                "      \"pinyin\": \"yingtan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"赣州\",\n" +
                "      \"pinyin\": \"ganzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吉安\",\n" +
                "      \"pinyin\": \"jian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宜春\",\n" +
                "      \"pinyin\": \"yichun\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"抚州\",\n" +
                "      \"pinyin\": \"fuzhoufz\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"上饶\",\n" +
                "      \"pinyin\": \"shangrao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"枣庄\",\n" +
                "      \"pinyin\": \"zaozhuang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"东营\",\n" +
                "      \"pinyin\": \"dongying\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"潍坊\",\n" +
                "      \"pinyin\": \"weifang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"济宁\",\n" +
                "      \"pinyin\": \"jining\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"泰安\",\n" +
                "      \"pinyin\": \"taian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"威海\",\n" +
                "      \"pinyin\": \"weihai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"日照\",\n" +
                "      \"pinyin\": \"rizhao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"莱芜\",\n" +
                "      \"pinyin\": \"laiwu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"临沂\",\n" +
                "      \"pinyin\": \"linyi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"德州\",\n" +
                "      \"pinyin\": \"dezhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"聊城\",\n" +
                "      \"pinyin\": \"liaocheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"滨州\",\n" +
                "      \"pinyin\": \"binzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"菏泽\",\n" +
                "      \"pinyin\": \"heze\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"开封\",\n" +
                "      \"pinyin\": \"kaifeng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"洛阳\",\n" +
                "      \"pinyin\": \"luoyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"平顶山\",\n" +
                "      \"pinyin\": \"pingdingshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"安阳\",\n" +
                "      \"pinyin\": \"anyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鹤壁\",\n" +
                "      \"pinyin\": \"hebi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"濮阳\",\n" +
                "      \"pinyin\": \"puyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"许昌\",\n" +
                "      \"pinyin\": \"xuchang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"漯河\",\n" +
                "      \"pinyin\": \"luohe\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"三门峡\",\n" +
                "      \"pinyin\": \"sanmenxia\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南阳\",\n" +
                "      \"pinyin\": \"nanyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"商丘\",\n" +
                "      \"pinyin\": \"shangqiu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"信阳\",\n" +
                "      \"pinyin\": \"xinyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"周口\",\n" +
                "      \"pinyin\": \"zhoukou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"驻马店\",\n" +
                "      \"pinyin\": \"zhumadian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"济源\",\n" +
                "      \"pinyin\": \"jiyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黄石\",\n" +
                "      \"pinyin\": \"huangshi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"十堰\",\n" +
                "      \"pinyin\": \"shiyan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宜昌\",\n" +
                "      \"pinyin\": \"yichang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"襄阳\",\n" +
                "      \"pinyin\": \"xiangyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"鄂州\",\n" +
                "      \"pinyin\": \"ezhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"荆门\",\n" +
                "      \"pinyin\": \"jingmen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"孝感\",\n" +
                "      \"pinyin\": \"xiaogan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"荆州\",\n" +
                "      \"pinyin\": \"jingzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黄冈\",\n" +
                "      \"pinyin\": \"huanggang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"咸宁\",\n" +
                "      \"pinyin\": \"xianning\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"随州\",\n" +
                "      \"pinyin\": \"suizhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"恩施\",\n" +
                "      \"pinyin\": \"enshi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"三峡\",\n" +
                "      \"pinyin\": \"sanxia\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"株洲\",\n" +
                "      \"pinyin\": \"zhuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"湘潭\",\n" +
                "      \"pinyin\": \"xiangtan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"衡阳\",\n" +
                "      \"pinyin\": \"hengyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"邵阳\",\n" +
                "      \"pinyin\": \"shaoyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"岳阳\",\n" +
                "      \"pinyin\": \"yueyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"常德\",\n" +
                "      \"pinyin\": \"changde\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"张家界\",\n" +
                "      \"pinyin\": \"zhangjiajie\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"益阳\",\n" +
                "      \"pinyin\": \"yiyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"郴州\",\n" +
                "      \"pinyin\": \"chenzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"永州\",\n" +
                "      \"pinyin\": \"yongzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"怀化\",\n" +
                "      \"pinyin\": \"huaihua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"娄底\",\n" +
                "      \"pinyin\": \"loudi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"湘西\",\n" +
                "      \"pinyin\": \"xiangxi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"韶关\",\n" +
                "      \"pinyin\": \"shaoguan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"江门\",\n" +
                "      \"pinyin\": \"jiangmen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"湛江\",\n" +
                "      \"pinyin\": \"zhanjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"茂名\",\n" +
                "      \"pinyin\": \"maoming\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"肇庆\",\n" +
                "      \"pinyin\": \"zhaoqing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"惠州\",\n" +
                "      \"pinyin\": \"huizhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"梅州\",\n" +
                "      \"pinyin\": \"meizhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"汕尾\",\n" +
                "      \"pinyin\": \"shanwei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"河源\",\n" +
                "      \"pinyin\": \"heyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阳江\",\n" +
                "      \"pinyin\": \"yangjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"清远\",\n" +
                "      \"pinyin\": \"qingyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"潮州\",\n" +
                "      \"pinyin\": \"chaozhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"揭阳\",\n" +
                "      \"pinyin\": \"jieyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"云浮\",\n" +
                "      \"pinyin\": \"yunfu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"柳州\",\n" +
                "      \"pinyin\": \"liuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"梧州\",\n" +
                "      \"pinyin\": \"wuzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"北海\",\n" +
                "      \"pinyin\": \"beihai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"防城港\",\n" +
                "      \"pinyin\": \"fangchenggang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"钦州\",\n" +
                "      \"pinyin\": \"qinzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"贵港\",\n" +
                "      \"pinyin\": \"guigang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"玉林\",\n" +
                "      \"pinyin\": \"yulin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"百色\",\n" +
                "      \"pinyin\": \"baise\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"贺州\",\n" +
                "      \"pinyin\": \"hezhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"河池\",\n" +
                "      \"pinyin\": \"hechi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"来宾\",\n" +
                "      \"pinyin\": \"laibin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"崇左\",\n" +
                "      \"pinyin\": \"chongzuo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"自贡\",\n" +
                "      \"pinyin\": \"zigong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"攀枝花\",\n" +
                "      \"pinyin\": \"panzhihua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"泸州\",\n" +
                "      \"pinyin\": \"luzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"德阳\",\n" +
                "      \"pinyin\": \"deyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"绵阳\",\n" +
                "      \"pinyin\": \"mianyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"广元\",\n" +
                "      \"pinyin\": \"guangyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"遂宁\",\n" +
                "      \"pinyin\": \"suining\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"内江\",\n" +
                "      \"pinyin\": \"neijiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"乐山\",\n" +
                "      \"pinyin\": \"leshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"南充\",\n" +
                "      \"pinyin\": \"nanchong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"眉山\",\n" +
                "      \"pinyin\": \"meishan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宜宾\",\n" +
                "      \"pinyin\": \"yibin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"广安\",\n" +
                "      \"pinyin\": \"guangan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"达州\",\n" +
                "      \"pinyin\": \"dazhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"雅安\",\n" +
                "      \"pinyin\": \"yaan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"巴中\",\n" +
                "      \"pinyin\": \"bazhong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"资阳\",\n" +
                "      \"pinyin\": \"ziyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阿坝\",\n" +
                "      \"pinyin\": \"aba\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"甘孜\",\n" +
                "      \"pinyin\": \"ganzi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"凉山\",\n" +
                "      \"pinyin\": \"liangshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"六盘水\",\n" +
                "      \"pinyin\": \"liupanshui\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"遵义\",\n" +
                "      \"pinyin\": \"zunyi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"安顺\",\n" +
                "      \"pinyin\": \"anshun\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"铜仁\",\n" +
                "      \"pinyin\": \"tongrendiqu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黔西南\",\n" +
                "      \"pinyin\": \"qianxinan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"毕节\",\n" +
                "      \"pinyin\": \"bijiediqu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黔东南\",\n" +
                "      \"pinyin\": \"qiandongnan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黔南\",\n" +
                "      \"pinyin\": \"qiannan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"曲靖\",\n" +
                "      \"pinyin\": \"qujing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"玉溪\",\n" +
                "      \"pinyin\": \"yuxi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"保山\",\n" +
                "      \"pinyin\": \"baoshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"昭通\",\n" +
                "      \"pinyin\": \"zhaotong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"丽江\",\n" +
                "      \"pinyin\": \"lijiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"普洱\",\n" +
                "      \"pinyin\": \"puer\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"临沧\",\n" +
                "      \"pinyin\": \"lincang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"楚雄\",\n" +
                "      \"pinyin\": \"chuxiong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"红河\",\n" +
                "      \"pinyin\": \"honghe\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"文山\",\n" +
                "      \"pinyin\": \"wenshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"西双版纳\",\n" +
                "      \"pinyin\": \"xishuangbanna\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"大理\",\n" +
                "      \"pinyin\": \"dali\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"德宏\",\n" +
                "      \"pinyin\": \"dehong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"怒江\",\n" +
                "      \"pinyin\": \"nujiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"迪庆\",\n" +
                "      \"pinyin\": \"diqing\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"拉萨\",\n" +
                "      \"pinyin\": \"lasa\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"昌都\",\n" +
                "      \"pinyin\": \"changdu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"山南\",\n" +
                "      \"pinyin\": \"shannan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"日喀则\",\n" +
                "      \"pinyin\": \"rikaze\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"那曲\",\n" +
                "      \"pinyin\": \"naqu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阿里\",\n" +
                "      \"pinyin\": \"ali\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"林芝\",\n" +
                "      \"pinyin\": \"linzhi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"铜川\",\n" +
                "      \"pinyin\": \"tongchuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"宝鸡\",\n" +
                "      \"pinyin\": \"baoji\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"咸阳\",\n" +
                "      \"pinyin\": \"xianyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"渭南\",\n" +
                "      \"pinyin\": \"weinan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"延安\",\n" +
                "      \"pinyin\": \"yanan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"汉中\",\n" +
                "      \"pinyin\": \"hanzhong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"榆林\",\n" +
                "      \"pinyin\": \"yulinyl\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"安康\",\n" +
                "      \"pinyin\": \"ankang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"商洛\",\n" +
                "      \"pinyin\": \"shangluo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"兰州\",\n" +
                "      \"pinyin\": \"lanzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"金昌\",\n" +
                "      \"pinyin\": \"jinchang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"白银\",\n" +
                "      \"pinyin\": \"baiyin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"天水\",\n" +
                "      \"pinyin\": \"tianshui\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"武威\",\n" +
                "      \"pinyin\": \"wuwei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"张掖\",\n" +
                "      \"pinyin\": \"zhangye\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"平凉\",\n" +
                "      \"pinyin\": \"pingliang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"酒泉\",\n" +
                "      \"pinyin\": \"jiuquan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"庆阳\",\n" +
                "      \"pinyin\": \"qingyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"定西\",\n" +
                "      \"pinyin\": \"dingxi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"陇南\",\n" +
                "      \"pinyin\": \"longnan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"临夏\",\n" +
                "      \"pinyin\": \"linxia\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"甘南\",\n" +
                "      \"pinyin\": \"gannan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"西宁\",\n" +
                "      \"pinyin\": \"xining\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海东\",\n" +
                "      \"pinyin\": \"haidong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海北\",\n" +
                "      \"pinyin\": \"haibei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"黄南\",\n" +
                "      \"pinyin\": \"huangnan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海南州\",\n" +
                "      \"pinyin\": \"hainanzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"果洛\",\n" +
                "      \"pinyin\": \"guoluo\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"玉树\",\n" +
                "      \"pinyin\": \"yushu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海西\",\n" +
                "      \"pinyin\": \"haixi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"银川\",\n" +
                "      \"pinyin\": \"yinchuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"石嘴山\",\n" +
                "      \"pinyin\": \"shizuishan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吴忠\",\n" +
                "      \"pinyin\": \"wuzhong\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"固原\",\n" +
                "      \"pinyin\": \"guyuan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"中卫\",\n" +
                "      \"pinyin\": \"zhongwei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"乌鲁木齐\",\n" +
                "      \"pinyin\": \"wulumuqi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"克拉玛依\",\n" +
                "      \"pinyin\": \"kelamayi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吐鲁番\",\n" +
                "      \"pinyin\": \"tulufan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"哈密\",\n" +
                "      \"pinyin\": \"hami\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"昌吉\",\n" +
                "      \"pinyin\": \"changji\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"博尔塔拉\",\n" +
                "      \"pinyin\": \"boertala\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"巴州\",\n" +
                "      \"pinyin\": \"bazhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阿克苏\",\n" +
                "      \"pinyin\": \"akesu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"克州\",\n" +
                "      \"pinyin\": \"kezhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"喀什\",\n" +
                "      \"pinyin\": \"kashi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"和田\",\n" +
                "      \"pinyin\": \"hetian\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"伊犁\",\n" +
                "      \"pinyin\": \"yili\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"塔城\",\n" +
                "      \"pinyin\": \"tacheng\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"阿勒泰\",\n" +
                "      \"pinyin\": \"aletai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"台北\",\n" +
                "      \"pinyin\": \"taibei\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"澳门\",\n" +
                "      \"pinyin\": \"aomen\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"昆山\",\n" +
                "      \"pinyin\": \"kunshan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"江阴\",\n" +
                "      \"pinyin\": \"jiangyin\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"义乌\",\n" +
                "      \"pinyin\": \"yiwu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"顺德\",\n" +
                "      \"pinyin\": \"shunde\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"石河子\",\n" +
                "      \"pinyin\": \"shihezi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"嘉峪关\",\n" +
                "      \"pinyin\": \"jiayuguan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"花都\",\n" +
                "      \"pinyin\": \"huadu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"番禺\",\n" +
                "      \"pinyin\": \"panyu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"仙桃\",\n" +
                "      \"pinyin\": \"xiantao\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"富阳\",\n" +
                "      \"pinyin\": \"fuyangfy\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"峨眉山\",\n" +
                "      \"pinyin\": \"emeishan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"琼海\",\n" +
                "      \"pinyin\": \"qionghai\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"张家港\",\n" +
                "      \"pinyin\": \"zhangjiagang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"晋江\",\n" +
                "      \"pinyin\": \"jinjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"从化\",\n" +
                "      \"pinyin\": \"conghua\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"常熟\",\n" +
                "      \"pinyin\": \"changshu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"延吉\",\n" +
                "      \"pinyin\": \"yanji\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"海宁\",\n" +
                "      \"pinyin\": \"haining\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"桐乡\",\n" +
                "      \"pinyin\": \"tongxiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"涿州\",\n" +
                "      \"pinyin\": \"zhuozhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"涪陵\",\n" +
                "      \"pinyin\": \"fuling\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"万州\",\n" +
                "      \"pinyin\": \"wanzhou\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"江宁\",\n" +
                "      \"pinyin\": \"jiangning\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"迁安\",\n" +
                "      \"pinyin\": \"qianan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"丹阳\",\n" +
                "      \"pinyin\": \"danyang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"太仓\",\n" +
                "      \"pinyin\": \"taicang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"吴江\",\n" +
                "      \"pinyin\": \"wujiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"敦煌\",\n" +
                "      \"pinyin\": \"dunhuang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"塘沽\",\n" +
                "      \"pinyin\": \"tanggu\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"靖江\",\n" +
                "      \"pinyin\": \"jingjiang\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"石狮\",\n" +
                "      \"pinyin\": \"shishi\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"武夷山\",\n" +
                "      \"pinyin\": \"wuyishan\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"萧山\",\n" +
                "      \"pinyin\": \"xiaoshan\"\n" +
                "    }\n" +
                "  ]";
    }

    // 获得全部的城市数据
    public static List<City> allCities() {
        // The null test alone decides whether to parse: the first call pays for turning the whole
        // JSON text into objects, and every later call skips straight to the return. Because the
        // cache is filled from cityJson only once, edits to that text are seen only after the
        // class is loaded again, never by a running program that has already called any of these
        // methods.
        if (allCity == null) {
            // fastjson reads the array and creates one City per object, filling name and pinyin
            // from the matching keys, and the resulting list keeps the array order, so index 0 is
            // 北京 and the last element is 萧山. If parseArray threw, the assignment would not happen,
            // allCity would stay null and the exception would reach the caller, so the next call
            // would attempt the parse again from scratch rather than return a partial list.
            allCity = JSON.parseArray(cityJson, City.class);
        }
        // Returns the cached list itself, not a copy. Two calls give the same object, and adding,
        // removing or reordering elements through it changes the data that searchCity and
        // searchCityByFirstChar iterate, since both read the same field. Callers that need their
        // own list to modify should copy this one first.
        return allCity;
    }

    /**
     * 按名称（含中文时）或拼音模糊搜索城市
     */
    public static List<City> searchCity(String keyword) {
        // searchCity reads the allCity field directly in its loops, so the cache must exist before
        // the first iteration. Delegating to allCities keeps the parsing in one place. allCities
        // performs the same null test and assigns the field itself, so the assignment here simply
        // stores the list that allCities has just cached, and on later calls the whole block is
        // skipped.
        if (allCity == null) {
            // After this line allCity is non-null whenever parsing succeeded, which the for-each
            // loops below depend on; iterating a null field would throw NullPointerException
            // before any comparison is made.
            allCity = allCities();
        }

        // A new result list for each call, owned by the caller: changing it does not affect the
        // cache. The City objects placed in it are the same instances held in allCity, so changing
        // a City's fields through a result would also show up in every later search. When nothing
        // matches, the method returns this list empty rather than null.
        List<City> list = new ArrayList<>();

        // The keyword decides which field is searched, never both. A keyword counts as Chinese
        // when any one of its characters passes isChinese, so 南 searches names while nan searches
        // pinyin. A mixed keyword such as 南jing is treated as Chinese and compared with names; no
        // name contains Latin letters, so it finds nothing. Null, empty and all-whitespace
        // keywords make containsChinese return false and so fall through to the pinyin branch
        // below.
        if (containsChinese(keyword)) {
            // Walks every city in data order, so results keep the order of cityJson. There is no
            // early exit and no limit on the number of results, so a one-character keyword can
            // return a long list.
            for (City city : allCity) {
                // Substring match on the Chinese name, not a prefix match: 南 matches 南京 and 南昌 at
                // the start but also 济南 and 渭南 where it comes last, and 州 matches a large share of
                // the list. The comparison is exact per character, so a traditional form or a
                // surrounding space in the keyword does not match the simplified names stored
                // here.
                if (city.name.contains(keyword)) {
                    // The same City instance held in the cache is appended in the order it was
                    // found. Each city is tested exactly once in this loop, so no entry can appear
                    // twice in one result.
                    list.add(city);
                }
            }
        } else {
            // Reached for any keyword without a character that isChinese accepts: pure ASCII
            // letters, digits, punctuation, and also null or blank input. With a null keyword,
            // String.contains throws NullPointerException on the first city, so callers must pass
            // a non-null string.
            for (City city : allCity) {
                // Case-sensitive substring match on the stored lowercase pinyin. xian returns 西安
                // but also 香港 (xianggang) and 咸阳 (xianyang), because they contain the same
                // letters, while Xian matches nothing at all. An empty keyword is contained in
                // every string, so it returns every city; a single space matches none, since no
                // pinyin value contains one. A suffixed spelling still contains its base, so
                // suzhou also finds suzhousz.
                if (city.pinyin.contains(keyword)) {
                    // Matches are collected in data order: for suzhou the list holds 苏州 before 宿州,
                    // because suzhou appears earlier in cityJson than suzhousz.
                    list.add(city);
                }
            }
        }

        // The result is never null. An empty list means no city matched under the one rule that
        // the keyword selected; the other field was not consulted.
        return list;
    }

    /**
     * 判断是否为中文字符
     */
    public static boolean isChinese(char c) {
        // Compares the UTF-16 code unit numerically. 19968 is U+4E00, the first CJK Unified
        // Ideograph, so 一 is the lowest character accepted, and ASCII letters such as b (98) are
        // rejected. A Java char holds at most 65535, so this test is true for every code unit from
        // 19968 to 65535, which includes full-width forms such as the comma U+FF0C as well as
        // Chinese characters.
        return c >= 19968 && c <= 171941;
    }

    /**
     * 判断是否含有中文字符
     */
    public static boolean containsChinese(String strName) {
        // Null, "" and strings of only whitespace all return false without any character being
        // inspected. The trim is used only for this test; a keyword such as " 北 " is still scanned
        // in full, with its spaces, and returns true when the loop reaches 北.
        if (strName == null || "".equals(strName.trim())) {
            // Returning false sends searchCity to its pinyin branch, where an empty keyword
            // matches every city, a whitespace keyword matches none and a null keyword throws from
            // String.contains.
            return false;
        }
        // Scans from left to right one UTF-16 unit at a time. For a string made only of ASCII,
        // every character is visited before the method returns false.
        for (int i = 0; i < strName.length(); i++) {
            // The first qualifying character decides the result: in bei京 the loop checks b, e and
            // i, all below 19968, then returns true at 京 without looking further.
            if (isChinese(strName.charAt(i))) {
                // Stopping at the first hit is enough, since one qualifying character is all that
                // is needed to send searchCity to the name branch; the rest of the keyword does
                // not change the outcome.
                return true;
            }
        }
        // Reached only when no character qualifies, for example with beijing or 123, and
        // searchCity then compares the keyword against pinyin instead of names.
        return false;
    }

    /** 根据拼音前缀筛选数据 */
    public static List<City> searchCityByFirstChar(String keyword) {
        // This method also loops over the field directly, so it loads the cache through allCities
        // first, just as searchCity does. Calling it before any other method of the class is
        // therefore valid and triggers the one-time parse.
        if (allCity == null) {
            allCity = allCities();
        }

        // A fresh list per call, owned by the caller, holding the cached City instances. An empty
        // list, never null, is returned when nothing matches.
        List<City> list = new ArrayList<>();
        // There is no Chinese check in this method: the keyword is always compared with pinyin, so
        // a Chinese keyword matches no entry, since every pinyin value here is ASCII.
        for (City city : allCity) {
            // Case-sensitive prefix test, not limited to a single letter: b returns every city
            // whose pinyin begins with b, such as 北京, 保定 and 蚌埠, while bei narrows that to entries
            // such as 北京 and 北海. fuzhou returns both 福州 and 抚州, because fuzhoufz begins with
            // fuzhou. An empty keyword is a prefix of every string and returns all cities; null
            // makes startsWith throw NullPointerException on the first entry.
            if (city.pinyin.startsWith(keyword)) {
                // Matches are appended in data order, so the result keeps the sequence of
                // cityJson, and each city is tested once, so none is added twice.
                list.add(city);
            }
        }
        // Unlike searchCity, a match here needs the keyword at the start: xian finds xian,
        // xianggang and xianyang, but jian no longer finds zhenjiang, as it would with contains.
        return list;
    }
}
