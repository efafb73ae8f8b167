create table if not exists dis_dgnum (dgnum_id int auto_increment primary key, dgnum_code varchar, channel_code varchar, channel_type varchar,
	member_code varchar, member_name varchar, member_mcode varchar, member_mname varchar, data_state int, tenant_code varchar);
create table if not exists dis_dgnum_list (dgnum_list_id int auto_increment primary key, dgnum_list_code varchar, dgnum_code varchar,
	dgnum_list_type varchar, dgnum_list_value varchar, dgnum_list_valuen varchar, dgnum_list_des varchar,
	member_code varchar, member_name varchar, member_mcode varchar, member_mname varchar, tenant_code varchar);
create table if not exists dis_dgnum_brecord (dgnum_id int, dgnum_code varchar, channel_code varchar, channel_type varchar,
	member_code varchar, member_name varchar, member_mcode varchar, member_mname varchar, data_state int, tenant_code varchar,
	dgnum_brecord_flag varchar, dgnum_brecord_state int);
create table if not exists dis_dgnum_list_brecord (dgnum_list_id int, dgnum_list_code varchar, dgnum_code varchar,
	dgnum_list_type varchar, dgnum_list_value varchar, dgnum_list_valuen varchar, dgnum_list_des varchar,
	member_code varchar, member_name varchar, member_mcode varchar, member_mname varchar, tenant_code varchar,
	dgnum_list_brecord_flag varchar, dgnum_list_brecord_state int);
create table if not exists dis_channel (channel_code varchar, channel_type varchar, channel_release_state int,
	member_code varchar, member_name varchar, member_mcode varchar, member_mname varchar, tenant_code varchar);
create table if not exists rs_classtree (classtree_code varchar, classtree_name varchar, classtree_parentcode varchar,
	channel_code varchar, tenant_code varchar);
create table if not exists rs_brand (brand_code varchar, brand_name varchar, channel_code varchar, tenant_code varchar);
