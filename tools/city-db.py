#!/usr/bin/env python3
# Builds src/main/assets/city.db, the city database of locate.db.DBManager (city list and search of
# CityActivity) and DBManager2 (province/city/area/street of CitySelector). Kept small: a few dozen
# cities; areas and streets for two of them.
import os
import sqlite3

PROVINCES = [
    ("110000", "北京"), ("120000", "天津"), ("130000", "河北"), ("140000", "山西"), ("150000", "内蒙古"),
    ("210000", "辽宁"), ("220000", "吉林"), ("230000", "黑龙江"), ("310000", "上海"), ("320000", "江苏"),
    ("330000", "浙江"), ("340000", "安徽"), ("350000", "福建"), ("360000", "江西"), ("370000", "山东"),
    ("410000", "河南"), ("420000", "湖北"), ("430000", "湖南"), ("440000", "广东"), ("450000", "广西"),
    ("460000", "海南"), ("500000", "重庆"), ("510000", "四川"), ("520000", "贵州"), ("530000", "云南"),
    ("610000", "陕西"), ("620000", "甘肃"), ("640000", "宁夏"), ("650000", "新疆"),
]
# code, name, pinyin, province code
CITIES = [
    ("110100", "北京", "beijing", "110000"), ("120100", "天津", "tianjin", "120000"),
    ("130100", "石家庄", "shijiazhuang", "130000"), ("140100", "太原", "taiyuan", "140000"),
    ("150100", "呼和浩特", "huhehaote", "150000"), ("210100", "沈阳", "shenyang", "210000"),
    ("210200", "大连", "dalian", "210000"), ("220100", "长春", "changchun", "220000"),
    ("230100", "哈尔滨", "haerbin", "230000"), ("310100", "上海", "shanghai", "310000"),
    ("320100", "南京", "nanjing", "320000"), ("320500", "苏州", "suzhou", "320000"),
    ("320200", "无锡", "wuxi", "320000"), ("330100", "杭州", "hangzhou", "330000"),
    ("330200", "宁波", "ningbo", "330000"), ("330300", "温州", "wenzhou", "330000"),
    ("330400", "嘉兴", "jiaxing", "330000"), ("330500", "湖州", "huzhou", "330000"),
    ("330600", "绍兴", "shaoxing", "330000"), ("330700", "金华", "jinhua", "330000"),
    ("330800", "衢州", "quzhou", "330000"), ("331000", "台州", "taizhou", "330000"),
    ("331100", "丽水", "lishui", "330000"), ("340100", "合肥", "hefei", "340000"),
    ("350100", "福州", "fuzhou", "350000"), ("350200", "厦门", "xiamen", "350000"),
    ("360100", "南昌", "nanchang", "360000"), ("370100", "济南", "jinan", "370000"),
    ("370200", "青岛", "qingdao", "370000"), ("410100", "郑州", "zhengzhou", "410000"),
    ("420100", "武汉", "wuhan", "420000"), ("430100", "长沙", "changsha", "430000"),
    ("440100", "广州", "guangzhou", "440000"), ("440300", "深圳", "shenzhen", "440000"),
    ("450100", "南宁", "nanning", "450000"), ("460100", "海口", "haikou", "460000"),
    ("460200", "三亚", "sanya", "460000"), ("500100", "重庆", "chongqing", "500000"),
    ("510100", "成都", "chengdu", "510000"), ("520100", "贵阳", "guiyang", "520000"),
    ("530100", "昆明", "kunming", "530000"), ("610100", "西安", "xian", "610000"),
    ("620100", "兰州", "lanzhou", "620000"), ("640100", "银川", "yinchuan", "640000"),
    ("650100", "乌鲁木齐", "wulumuqi", "650000"),
]
AREAS = [
    ("330702", "婺城区", "330700"), ("330703", "金东区", "330700"), ("330723", "武义县", "330700"),
    ("330726", "浦江县", "330700"), ("330727", "磐安县", "330700"), ("330781", "兰溪市", "330700"),
    ("330782", "义乌市", "330700"), ("330783", "东阳市", "330700"), ("330784", "永康市", "330700"),
    ("330102", "上城区", "330100"), ("330105", "拱墅区", "330100"), ("330106", "西湖区", "330100"),
    ("330108", "滨江区", "330100"), ("330109", "萧山区", "330100"), ("330110", "余杭区", "330100"),
]
STREETS = [
    ("330702001", "城东街道", "330702"), ("330702002", "城中街道", "330702"), ("330702003", "城西街道", "330702"),
    ("330702004", "城北街道", "330702"), ("330702005", "江南街道", "330702"),
    ("330106001", "北山街道", "330106"), ("330106002", "西溪街道", "330106"), ("330106003", "灵隐街道", "330106"),
    ("330106004", "翠苑街道", "330106"), ("330106005", "文新街道", "330106"),
]

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "city.db")
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE province (code TEXT PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE city (code TEXT PRIMARY KEY, name TEXT NOT NULL, pinyin TEXT NOT NULL,
                   province TEXT NOT NULL, province_code TEXT NOT NULL);
CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT NOT NULL, city_code TEXT NOT NULL);
CREATE TABLE street (code TEXT PRIMARY KEY, name TEXT NOT NULL, area_code TEXT NOT NULL);
""")
db.executemany("INSERT INTO province VALUES (?, ?)", PROVINCES)
names = dict(PROVINCES)
db.executemany("INSERT INTO city VALUES (?, ?, ?, ?, ?)",
               [(c, n, p, names[pc], pc) for c, n, p, pc in CITIES])
db.executemany("INSERT INTO area VALUES (?, ?, ?)", AREAS)
db.executemany("INSERT INTO street VALUES (?, ?, ?)", STREETS)
db.commit()
db.execute("VACUUM")
db.close()
