-- Schema of the prebuilt app database src/main/res/raw/tbbsdbbk (R.raw.tbbsdbbk), which JEREHDBCopyTools
-- installs: one table per entity the app stores (table = JEREHCommStrTools.replaceXHX(class name),
-- columns = replaceLowerCase(field name)). Rebuild the binary from the project root with:
--   rm -f src/main/res/raw/tbbsdbbk && sqlite3 src/main/res/raw/tbbsdbbk < src/main/db/tbbsdbbk.sql
PRAGMA user_version = 1;
CREATE TABLE Bbs_Ads (id INTEGER, title TEXT, summary TEXT, img_url TEXT, url TEXT, title_2 TEXT, summary_2 TEXT, img_url_2 TEXT, url_2 TEXT, title_3 TEXT, summary_3 TEXT, img_url_3 TEXT, url_3 TEXT, title_4 TEXT, summary_4 TEXT, img_url_4 TEXT, url_4 TEXT, title_5 TEXT, summary_5 TEXT, img_url_5 TEXT, url_5 TEXT, title_6 TEXT, summary_6 TEXT, img_url_6 TEXT, url_6 TEXT, author TEXT, send_date TEXT, message_count INTEGER, width INTEGER, height INTEGER, is_read INTEGER, is_new INTEGER, create_date TEXT DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE Bbs_Baidu_Weather (id INTEGER, city_name TEXT, temperature TEXT, date TEXT, temp_date_1 TEXT, temp_day_picture_url_1 TEXT, temp_night_picture_url_1 TEXT, temp_weather_1 TEXT, temp_wind_1 TEXT, temperature_min_1 TEXT, temperature_max_1 TEXT, temp_date_2 TEXT, temp_day_picture_url_2 TEXT, temp_night_picture_url_2 TEXT, temp_weather_2 TEXT, temp_wind_2 TEXT, temperature_min_2 TEXT, temperature_max_2 TEXT, temp_date_3 TEXT, temp_day_picture_url_3 TEXT, temp_night_picture_url_3 TEXT, temp_weather_3 TEXT, temp_wind_3 TEXT, temperature_min_3 TEXT, temperature_max_3 TEXT, temp_date_4 TEXT, temp_day_picture_url_4 TEXT, temp_night_picture_url_4 TEXT, temp_weather_4 TEXT, temp_wind_4 TEXT, temperature_min_4 TEXT, temperature_max_4 TEXT, uuid TEXT);
CREATE TABLE Bbs_Chat_Info (is_new INTEGER DEFAULT 0, chat_id TEXT, send_user_id INTEGER, send_user_name TEXT, send_user_face TEXT, send_date TEXT, receive_user_id INTEGER, receive_user_name TEXT, receive_user_face TEXT, receive_date TEXT, info_catalog_text TEXT, message_title TEXT, message_content TEXT, resource_file_address TEXT, resource_file_type INTEGER, send_status INTEGER, share_log REAL, share_lat REAL, share_address TEXT, new_msg_count INTEGER);
CREATE TABLE Bbs_Comm_Base_Code_Detail (id INTEGER, type_no TEXT, code_id INTEGER, code_name TEXT, show_order INTEGER);
CREATE TABLE Bbs_Erro_Message (id INTEGER, message TEXT, device_id INTEGER, device_no TEXT, public_count_id INTEGER, create_user_id INTEGER, create_date TEXT, last_modify_user_id INTEGER, last_modify_date TEXT);
CREATE TABLE Bbs_G_P_S_Location (id TEXT, lon REAL, lat REAL, address TEXT, update_time TEXT);
CREATE TABLE Bbs_Member_Auth (id INTEGER, username TEXT, phone TEXT, my_photo_original TEXT, my_photo_medium TEXT, my_photo_small TEXT, create_date TEXT, total_count INTEGER);
CREATE TABLE Bbs_Member_Contacts (id INTEGER, member_id INTEGER, is_join INTEGER, is_spread INTEGER);
CREATE TABLE Bbs_Member_Op_Logs (id INTEGER, parent_id INTEGER, parent_name TEXT, logs_id INTEGER, logs_user_id INTEGER, user_id INTEGER, user_name TEXT, user_face TEXT, intro TEXT, area_name TEXT, area_full_name TEXT, profession_name TEXT, quoted_price REAL, uuid TEXT, info_catalog_no TEXT, op_catalog_no TEXT, share_to_site_no TEXT, oplog_content TEXT, oplog_content_mobile TEXT, oplog_true_content TEXT, logs_oplog_content TEXT, logs_create_date TEXT, logs_create_user_name TEXT, oplog_date TEXT, last_login_time TEXT, status INTEGER, resource_type_id INTEGER, voice_file_name TEXT, resource_file_i_o_s TEXT, voice_file_i_o_s TEXT, voice_time_length INTEGER, resource_u_u_i_d TEXT, score INTEGER, num_param REAL, resource_file_address TEXT, resource_big_file_address TEXT, width INTEGER, height INTEGER, device_id INTEGER, device_no TEXT, is_show INTEGER, is_true INTEGER, is_public INTEGER, is_auth INTEGER, is_real INTEGER, is_mingren INTEGER, is_zhuanjia INTEGER, is_ten_vip INTEGER, create_user_id INTEGER, create_date TEXT, last_modify_user_id INTEGER, last_modify_date TEXT, total_count INTEGER, distance REAL, longitude REAL, latitude REAL, address TEXT, op_ip TEXT, resource_list_for_i_o_s TEXT);
CREATE TABLE Bbs_Mobile_Soft (id INTEGER, sid INTEGER, soft_name TEXT, soft_download_address TEXT, file_size INTEGER, soft_type_id INTEGER, is_must INTEGER, is_tuijian INTEGER, total_count INTEGER, last_modify_date TEXT);
CREATE TABLE Bbs_My_Weather_Setting (id INTEGER, city TEXT);
CREATE TABLE Bbs_Public_Attention (id INTEGER, public_account_id INTEGER, member_id INTEGER);
CREATE TABLE Bbs_Resource (id INTEGER, parent_id INTEGER, parent_uuid TEXT, info_catalog_no TEXT, create_user_id INTEGER);
CREATE TABLE Bbs_Score_Record (id INTEGER, member_id INTEGER, type_name TEXT, resource_name TEXT, remark TEXT, score INTEGER, get INTEGER, create_date TEXT);
CREATE TABLE Bbs_Tb (id INTEGER);
CREATE TABLE Bbs_Topic (id INTEGER, uuid TEXT, second_fourm_id INTEGER, title TEXT, img TEXT, address TEXT, longitude REAL, latitude REAL, device_id INTEGER, device_no TEXT, create_user_id INTEGER, create_date TEXT, pub_date TEXT, is_first INTEGER, is_collect INTEGER, total_count INTEGER);
CREATE TABLE Common_User (id INTEGER, uuid TEXT, usern TEXT, password TEXT, login_password TEXT, name TEXT, sex INTEGER, birthdays TEXT, blood TEXT, head_img TEXT, email TEXT, tel TEXT, home_tel TEXT, born_province TEXT, born_city TEXT, born_area TEXT, born_address TEXT, live_province TEXT, live_city TEXT, live_area TEXT, live_address TEXT, company_id INTEGER, pcp_max INTEGER, pcp_min INTEGER, pdp_max INTEGER, pdp_min INTEGER, glu_max REAL, glu_min REAL, ear_max REAL, ear_min REAL, is_note INTEGER, up_time INTEGER, locus_dataup INTEGER, warning_dataup INTEGER, locus_id INTEGER, warning_id INTEGER, quit INTEGER);
CREATE TABLE Hys_File (id INTEGER, file_path TEXT, file_name TEXT, file_size INTEGER, down_load_size INTEGER, down_s_d_size INTEGER, is_down INTEGER, is_finished INTEGER);
CREATE TABLE Jk_Authorize (id INTEGER, user_id INTEGER, jk_state TEXT, locus_state TEXT, case_state TEXT);
CREATE TABLE Jk_Bong (id INTEGER, user_id INTEGER, cat_date TEXT, steps TEXT, calories TEXT, sleep_num INTEGER);
CREATE TABLE Jk_Bp (id INTEGER, add_user TEXT, add_date TEXT, add_ip TEXT, uuid TEXT, cat_date TEXT, user_id INTEGER, pcp INTEGER, pdp INTEGER, heart_rate INTEGER, longitude TEXT, latitude TEXT, cat_result TEXT, cat_address TEXT);
CREATE TABLE Jk_Bp_Analysis (id INTEGER, avg_pcp TEXT, avg_pdp TEXT, max_pcp TEXT, max_pdp TEXT, min_pcp TEXT, min_pdp TEXT, avg_rate TEXT, max_rate TEXT, min_rate TEXT, total_count INTEGER);
CREATE TABLE Jk_Care_Relation (id INTEGER, care_user_id INTEGER, cared_user_id INTEGER, name TEXT, usern TEXT, sex INTEGER, age INTEGER, head_img TEXT, tel TEXT, address TEXT, status TEXT);
CREATE TABLE Jk_Case (id INTEGER, uuid TEXT, user_id INTEGER, name TEXT, hospital TEXT, case_date TEXT, result_content TEXT, result_img TEXT, prescription_content TEXT, prescription_img TEXT, add_date TEXT);
CREATE TABLE Jk_Consultation (id INTEGER, parent_id INTEGER, user_id INTEGER, add_user TEXT, add_date TEXT, usern TEXT, head_img TEXT, department_no TEXT, department_name TEXT, content TEXT, file TEXT, img TEXT, reply_count INTEGER);
CREATE TABLE Jk_Department (id INTEGER, no TEXT, name TEXT, parent_no TEXT);
CREATE TABLE Jk_Drug (id INTEGER, name TEXT, number TEXT, hour TEXT, minute TEXT, drug_img TEXT, add_date TEXT);
CREATE TABLE Jk_Ear (id INTEGER, user_id INTEGER, ear TEXT, cat_date TEXT, cat_address TEXT);
CREATE TABLE Jk_Ear_Analysis (id INTEGER, avg_ear TEXT, max_ear TEXT, min_ear TEXT, total_count INTEGER);
CREATE TABLE Jk_Ecg (id INTEGER, user_id INTEGER, cat_date TEXT, data TEXT, result INTEGER);
CREATE TABLE Jk_Feedback (id INTEGER, content TEXT, version TEXT);
CREATE TABLE Jk_Glu (id INTEGER, user_id INTEGER, glu TEXT, cat_date TEXT, add_date TEXT, cat_address TEXT);
CREATE TABLE Jk_Glu_Analysis (id INTEGER, avg_glu TEXT, max_glu TEXT, min_glu TEXT, total_count INTEGER);
CREATE TABLE Jk_Healthy (id INTEGER, user_name TEXT, img TEXT, sex INTEGER, age INTEGER, health_flag INTEGER, pcp INTEGER, pdp INTEGER, glu REAL, ear REAL);
CREATE TABLE Jk_Locus (id INTEGER, add_user TEXT, add_date TEXT, pos_date TEXT, pos_address TEXT, longitude TEXT, latitude TEXT);
CREATE TABLE Jk_Message (id INTEGER, member_id INTEGER, to_member_id INTEGER, add_user TEXT, add_date TEXT, content TEXT, text_message TEXT, message_type INTEGER, message_type_id INTEGER, is_all INTEGER, is_read INTEGER, status INTEGER);
CREATE TABLE Jk_News (id INTEGER, title TEXT, summary TEXT, content TEXT, img TEXT, name TEXT, add_date TEXT);
CREATE TABLE Jk_Oximeter (id INTEGER, add_user TEXT, add_date TEXT, cat_date TEXT, user_id TEXT, spo INTEGER, pr INTEGER, pi REAL, longitude TEXT, latitude TEXT, cat_result TEXT, cat_address TEXT);
CREATE TABLE Jk_Remind (id INTEGER, user_id INTEGER, name TEXT, hour TEXT, minute TEXT, rate TEXT, alarm_date TEXT);
CREATE TABLE Jk_User_Manage (id INTEGER, user_id INTEGER, company_id INTEGER, name TEXT, sex INTEGER, age INTEGER, head_img TEXT, tel TEXT, address TEXT, live_city TEXT, jk_state TEXT, locus_state TEXT, case_state TEXT, warn_number TEXT);
CREATE TABLE Wcm_Cms_Member_Message (id TEXT, uuid TEXT, chat_id TEXT, add_user_id INTEGER, member_id INTEGER, add_date TEXT, update_date TEXT, text_message TEXT, message_type_id INTEGER, file_address TEXT, file_small_address TEXT, file_name TEXT, file_size TEXT, file_time_length INTEGER, flag INTEGER, status INTEGER, is_new INTEGER, send_user_id INTEGER, receive_user_id INTEGER);
CREATE TABLE Wcm_Cms_News (id INTEGER, add_date TEXT);
CREATE TABLE Wcm_Common_Region (show_order INTEGER, is_use INTEGER, first_letter TEXT, uuid TEXT, id INTEGER, area_name TEXT, parent_area_id INTEGER, node_path TEXT, node_full_name TEXT, level_id INTEGER, remark TEXT);
-- The regions of the profile's area pickers (UIAreaGroup): provinces (level 1), cities (2), districts (3).
INSERT INTO Wcm_Common_Region (show_order, is_use, first_letter, uuid, id, area_name, parent_area_id, node_path, node_full_name, level_id, remark) VALUES
	(1, 1, 'B', NULL, 110000, '北京市', 0, '110000', '北京市', 1, NULL),
	(2, 1, 'B', NULL, 110100, '北京市', 110000, '110000,110100', '北京市北京市', 2, NULL),
	(3, 1, 'D', NULL, 110101, '东城区', 110100, '110000,110100,110101', '北京市北京市东城区', 3, NULL),
	(4, 1, 'X', NULL, 110102, '西城区', 110100, '110000,110100,110102', '北京市北京市西城区', 3, NULL),
	(5, 1, 'C', NULL, 110105, '朝阳区', 110100, '110000,110100,110105', '北京市北京市朝阳区', 3, NULL),
	(6, 1, 'J', NULL, 320000, '江苏省', 0, '320000', '江苏省', 1, NULL),
	(7, 1, 'N', NULL, 320100, '南京市', 320000, '320000,320100', '江苏省南京市', 2, NULL),
	(8, 1, 'X', NULL, 320102, '玄武区', 320100, '320000,320100,320102', '江苏省南京市玄武区', 3, NULL),
	(9, 1, 'Q', NULL, 320104, '秦淮区', 320100, '320000,320100,320104', '江苏省南京市秦淮区', 3, NULL),
	(10, 1, 'G', NULL, 320106, '鼓楼区', 320100, '320000,320100,320106', '江苏省南京市鼓楼区', 3, NULL),
	(11, 1, 'S', NULL, 320500, '苏州市', 320000, '320000,320500', '江苏省苏州市', 2, NULL),
	(12, 1, 'H', NULL, 320505, '虎丘区', 320500, '320000,320500,320505', '江苏省苏州市虎丘区', 3, NULL),
	(13, 1, 'W', NULL, 320506, '吴中区', 320500, '320000,320500,320506', '江苏省苏州市吴中区', 3, NULL),
	(14, 1, 'G', NULL, 320508, '姑苏区', 320500, '320000,320500,320508', '江苏省苏州市姑苏区', 3, NULL),
	(15, 1, 'S', NULL, 370000, '山东省', 0, '370000', '山东省', 1, NULL),
	(16, 1, 'J', NULL, 370100, '济南市', 370000, '370000,370100', '山东省济南市', 2, NULL),
	(17, 1, 'L', NULL, 370102, '历下区', 370100, '370000,370100,370102', '山东省济南市历下区', 3, NULL),
	(18, 1, 'S', NULL, 370103, '市中区', 370100, '370000,370100,370103', '山东省济南市市中区', 3, NULL),
	(19, 1, 'H', NULL, 370104, '槐荫区', 370100, '370000,370100,370104', '山东省济南市槐荫区', 3, NULL),
	(20, 1, 'Q', NULL, 370200, '青岛市', 370000, '370000,370200', '山东省青岛市', 2, NULL),
	(21, 1, 'S', NULL, 370202, '市南区', 370200, '370000,370200,370202', '山东省青岛市市南区', 3, NULL),
	(22, 1, 'S', NULL, 370203, '市北区', 370200, '370000,370200,370203', '山东省青岛市市北区', 3, NULL),
	(23, 1, 'H', NULL, 370211, '黄岛区', 370200, '370000,370200,370211', '山东省青岛市黄岛区', 3, NULL),
	(24, 1, 'Y', NULL, 370600, '烟台市', 370000, '370000,370600', '山东省烟台市', 2, NULL),
	(25, 1, 'Z', NULL, 370602, '芝罘区', 370600, '370000,370600,370602', '山东省烟台市芝罘区', 3, NULL),
	(26, 1, 'F', NULL, 370611, '福山区', 370600, '370000,370600,370611', '山东省烟台市福山区', 3, NULL),
	(27, 1, 'L', NULL, 370613, '莱山区', 370600, '370000,370600,370613', '山东省烟台市莱山区', 3, NULL),
	(28, 1, 'G', NULL, 440000, '广东省', 0, '440000', '广东省', 1, NULL),
	(29, 1, 'G', NULL, 440100, '广州市', 440000, '440000,440100', '广东省广州市', 2, NULL),
	(30, 1, 'Y', NULL, 440104, '越秀区', 440100, '440000,440100,440104', '广东省广州市越秀区', 3, NULL),
	(31, 1, 'H', NULL, 440105, '海珠区', 440100, '440000,440100,440105', '广东省广州市海珠区', 3, NULL),
	(32, 1, 'T', NULL, 440106, '天河区', 440100, '440000,440100,440106', '广东省广州市天河区', 3, NULL),
	(33, 1, 'S', NULL, 440300, '深圳市', 440000, '440000,440300', '广东省深圳市', 2, NULL),
	(34, 1, 'L', NULL, 440303, '罗湖区', 440300, '440000,440300,440303', '广东省深圳市罗湖区', 3, NULL),
	(35, 1, 'F', NULL, 440304, '福田区', 440300, '440000,440300,440304', '广东省深圳市福田区', 3, NULL),
	(36, 1, 'N', NULL, 440305, '南山区', 440300, '440000,440300,440305', '广东省深圳市南山区', 3, NULL);
CREATE TABLE Wcm_Common_Website_Param_Detail (id INTEGER, param_id INTEGER, val TEXT);
CREATE TABLE Bbs_Common_News (id INTEGER, add_date TEXT);
CREATE TABLE Bbs_Public_Relation (relation_id INTEGER, info_catalog_no TEXT, parent_uuid TEXT, type_no TEXT, relation_catalog_no TEXT);
