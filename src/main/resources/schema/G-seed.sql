-- Part G seed: what a fresh site needs to start and log in.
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
