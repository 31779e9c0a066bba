-- NorvaVex seed data: what a fresh site needs to start and log in. No licence values.

-- What a new menu needs before its setup screens can create items.
INSERT IGNORE INTO inventory_portion (ID, mod_count, Name) VALUES (1, 0, 'Whole'), (2, 0, 'Half-Half');
INSERT IGNORE INTO inventory_size (ID, mod_count, Name, short_name, sequence, system_state) VALUES (1, 0, 'Regular', 'Reg', 1, 'ACTIVE');
INSERT IGNORE INTO inventory_profile (ID, mod_count, name, system_state) VALUES (1, 0, 'Main Menu', 'ACTIVE');
INSERT IGNORE INTO inventory_category (ID, mod_count, name, key_category, sequence, system_state) VALUES (1, 0, 'General', 0, 1, 'ACTIVE');
INSERT IGNORE INTO inventory_price_level (ID, mod_count, name, sequence, default_level, show_on_receipt, trigger_activation_strategy, rule_to_apply, system_state)
    VALUES (1, 0, 'Normal', 1, 1, 0, 'ANY_TRIGGERS', 'NULL_RULE', 'ACTIVE');
INSERT IGNORE INTO inventory_trigger (ID, mod_count, class_type, name, negate, can_override, system_state) VALUES (1, 0, 'DefaultTrigger', 'Default', 0, 0, 'ACTIVE');
INSERT IGNORE INTO inventory_price_level_trigger_link (ID, FK_inventory_price_level, FK_inventory_trigger) VALUES (1, 1, 1);

-- What a fresh site needs to start and log in.
-- The POS server's terminal row; SetupDatabaseTask looks it up by the first app_server of NorvaVexConfig.ini (127.0.0.1).
INSERT INTO config_terminal (name, address, terminal_type, system_state)
SELECT 'ServerMate', '127.0.0.1', 'ServerMate', 'ACTIVE' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM config_terminal WHERE terminal_type = 'ServerMate' AND address = '127.0.0.1');

-- The Administrator permission group at the system administrator level (9: every permission enabled).
INSERT INTO system_permission_group (name, level, system_state)
SELECT 'Administrator', 9, 'ACTIVE' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM system_permission_group WHERE name = 'Administrator');

-- The administrator: log in as "Admin" with password "admin" (the login screen compares the stored password as given).
INSERT INTO system_user (name, first_name, last_name, password, active, fk_permission_group, system_state)
SELECT 'Admin', 'Admin', '', 'admin', 1, g.ID, 'ACTIVE' FROM system_permission_group g
WHERE g.name = 'Administrator' AND NOT EXISTS (SELECT 1 FROM system_user WHERE first_name = 'Admin');

-- One trading shift: the trigger templates built at start list the shifts and need at least one.
INSERT INTO config_shift (name, sequence)
SELECT 'All Day', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM config_shift);

-- One department: a user's pay rates are per department and the user editor selects the first one.
INSERT INTO config_department (name, system_state)
SELECT 'General', 'ACTIVE' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM config_department);

-- The report properties a site has (the Report Property screen only edits their values, it creates none).
INSERT INTO config_report_property (report_group, prop, value)
SELECT 'ItemSold', 'Include Business Location', '0' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM config_report_property WHERE report_group = 'ItemSold' AND prop = 'Include Business Location');
INSERT INTO config_report_property (report_group, prop, value)
SELECT 'PurchaseOrder', 'Show Cost', '0' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM config_report_property WHERE report_group = 'PurchaseOrder' AND prop = 'Show Cost');

-- The settings rows that the POS server makes on a site (their screens edit them and make none), in their plainest
-- form: one per application and per web resource type the code names, the failover row of the ServerMate terminal,
-- the SMTP and POP3 mail servers, the backup settings, one driver tracking integration with its web-service
-- settings, one table section and one configurable colour.
INSERT IGNORE INTO config_application (ID, mod_count, application, starting_memory, maximum_memory)
    VALUES (1, 0, 'Norvavex', 32, 150), (2, 0, 'Servermate', 55, 120), (3, 0, 'Waitermate', 100, 180), (4, 0, 'TouchPrepXPress', 150, 200);
INSERT INTO config_failover (fk_terminal, master_port, sequence)
SELECT t.ID, 3306, 0 FROM config_terminal t
WHERE t.terminal_type = 'ServerMate' AND NOT EXISTS (SELECT 1 FROM config_failover f WHERE f.fk_terminal = t.ID);
INSERT IGNORE INTO message_mail_server (ID, mod_count, type, port) VALUES (1, 0, 'SMTP', 25), (2, 0, 'POP3', 110);
INSERT IGNORE INTO config_web_resource (ID, mod_count, name, resource_type, system_state)
    VALUES (1, 0, 'Bar Tabs', 'BarTabs', 'ACTIVE'), (2, 0, 'Online Orders', 'OnlineOrders', 'ACTIVE'), (3, 0, 'Reservations', 'Reservations', 'ACTIVE'),
    (4, 0, 'Reports', 'Reports', 'ACTIVE'), (5, 0, 'Customer Portal', 'CustomerPortal', 'ACTIVE');
INSERT IGNORE INTO config_backup (ID, mod_count, enabled) VALUES (1, 0, 0);
INSERT IGNORE INTO config_integration_webservice (ID, mod_count, webservice_type) VALUES (1, 0, 'Basic');
INSERT IGNORE INTO config_integration_driver_tracking (ID, mod_count, name, enabled, fk_config_integration_webservice) VALUES (1, 0, 'Driver Tracking', 0, 1);
INSERT IGNORE INTO config_table_group (ID, mod_count, name, online, trigger_activation_strategy, system_state) VALUES (1, 0, 'Table Section', 0, 'ANY_TRIGGERS', 'ACTIVE');
INSERT IGNORE INTO config_color_set (ID, mod_count, name) VALUES (1, 0, 'Configurable Colours');
INSERT IGNORE INTO config_color (ID, mod_count, fk_color_set, key_name, color) VALUES (1, 0, 1, 'Colour', -16777216);
