-- Part F seed rows: what a new menu needs before its setup screens can create items.
INSERT IGNORE INTO inventory_portion (ID, mod_count, Name) VALUES (1, 0, 'Whole'), (2, 0, 'Half-Half');
INSERT IGNORE INTO inventory_size (ID, mod_count, Name, short_name, sequence, system_state) VALUES (1, 0, 'Regular', 'Reg', 1, 'ACTIVE');
INSERT IGNORE INTO inventory_profile (ID, mod_count, name, system_state) VALUES (1, 0, 'Main Menu', 'ACTIVE');
INSERT IGNORE INTO inventory_category (ID, mod_count, name, key_category, sequence, system_state) VALUES (1, 0, 'General', 0, 1, 'ACTIVE');
INSERT IGNORE INTO inventory_price_level (ID, mod_count, name, sequence, default_level, show_on_receipt, trigger_activation_strategy, rule_to_apply, system_state)
    VALUES (1, 0, 'Normal', 1, 1, 0, 'ANY_TRIGGERS', 'NULL_RULE', 'ACTIVE');
INSERT IGNORE INTO inventory_trigger (ID, mod_count, class_type, name, negate, can_override, system_state) VALUES (1, 0, 'DefaultTrigger', 'Default', 0, 0, 'ACTIVE');
INSERT IGNORE INTO inventory_price_level_trigger_link (ID, FK_inventory_price_level, FK_inventory_trigger) VALUES (1, 1, 1);
