-- Part F (menu and stock model): tables of the menu, stock, upsell, department and table classes.

CREATE TABLE IF NOT EXISTS inventory_add (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `FK_inventory_add_group` BIGINT,
  `price` DECIMAL(15,4),
  `sequence` INT NOT NULL DEFAULT 0,
  `available_online` TINYINT(1) NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `custom_stock_cost` DECIMAL(15,4),
  `masterId` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_unit_price_level_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_item_unit` BIGINT,
  `FK_inventory_price_level` BIGINT,
  `Price` DECIMAL(15,4),
  `loyalty_add` DOUBLE NOT NULL DEFAULT 0,
  `loyalty_redeem` DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_item (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `fk_inventory_group` BIGINT,
  `FK_inventory_category` BIGINT,
  `fk_printer_group` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `short_name` VARCHAR(255),
  `description` VARCHAR(255),
  `icon` VARCHAR(255),
  `ingredient_icon` VARCHAR(255),
  `recipe` VARCHAR(255),
  `auto_item_note` VARCHAR(255),
  `num_patrons` INT NOT NULL DEFAULT 0,
  `open_price` TINYINT(1) NOT NULL DEFAULT 0,
  `inventory_weight_unit` VARCHAR(64),
  `masterId` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_default_mod (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `FK_inventory_item_unit` BIGINT,
  `sequence` INT,
  `FK_inventory_option` BIGINT,
  `FK_inventory_add` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_profile (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_item_unit (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_item` BIGINT,
  `FK_inventory_size` BIGINT,
  `FK_inventory_portion` BIGINT,
  `fk_plus_group` BIGINT,
  `custom_stock_cost` DECIMAL(15,4),
  `publicly_accessible` TINYINT(1) NOT NULL DEFAULT 0,
  `masterId` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_option_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `FK_inventory_size` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `printable` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_default_option` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_remove (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `FK_inventory_item` BIGINT,
  `price` DECIMAL(15,4),
  `available_online` TINYINT(1) NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_price_level (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `default_level` TINYINT(1) NOT NULL DEFAULT 0,
  `show_on_receipt` TINYINT(1) NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64),
  `fk_reference_price_level` BIGINT,
  `dollar_to_apply` DECIMAL(15,4),
  `percentage_to_apply` DOUBLE NOT NULL DEFAULT 0,
  `rule_to_apply` VARCHAR(64),
  `loyalty_earn_factor` DOUBLE NOT NULL DEFAULT 0,
  `loyalty_redeem_factor` DOUBLE NOT NULL DEFAULT 0,
  `force_loyalty_factor` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_size (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `short_name` VARCHAR(255),
  `sequence` INT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_option_group_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_item_unit` BIGINT,
  `FK_inventory_option_group` BIGINT,
  `min_qty` INT,
  `max_qty` INT,
  `reduced_zone` INT,
  `sequence` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_add_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `FK_inventory_size` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_barcode (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_item_unit` BIGINT,
  `barcode` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_display_profile (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_profile` BIGINT,
  `fk_terminal_location` BIGINT,
  `account_type` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_portion (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_category (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `key_category` TINYINT(1) NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `FK_inventory_profile` BIGINT,
  `fk_parent_group` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `external_id` VARCHAR(255),
  `fk_gl_account` BIGINT,
  `fk_permission_group` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_option (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `FK_inventory_option_group` BIGINT,
  `Price` DECIMAL(15,4),
  `reduced_factor` DOUBLE NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0,
  `available_online` TINYINT(1) NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `custom_stock_cost` DECIMAL(15,4),
  `masterId` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_combo (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `label` VARCHAR(255),
  `name` VARCHAR(255),
  `short_name` VARCHAR(255),
  `FK_inventory_group` BIGINT,
  `FK_inventory_profile` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `auto_create` TINYINT(1) NOT NULL DEFAULT 0,
  `upgradeable` TINYINT(1) NOT NULL DEFAULT 0,
  `background_color` INT,
  `foreground_color` INT,
  `ext_id` VARCHAR(255),
  `masterId` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `fk_free_item_group` BIGINT,
  `fk_price_adjustment` BIGINT,
  `flat_price` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_combo_group_item_unit_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_combo_group` BIGINT,
  `FK_inventory_item_unit` BIGINT,
  `fk_course` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `price_add` DECIMAL(15,4),
  `default_qty` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_combo_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_combo` BIGINT,
  `name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `apportionable` TINYINT(1) NOT NULL DEFAULT 0,
  `min_quantity` DECIMAL(15,4),
  `max_quantity` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_combo_group_section_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_combo_group` BIGINT,
  `FK_inventory_group` BIGINT,
  `fk_course` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_coupon (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `description` VARCHAR(255),
  `terms` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `max_uses` INT NOT NULL DEFAULT 0,
  `max_uses_per_period` INT NOT NULL DEFAULT 0,
  `period_unit` VARCHAR(64),
  `mut_ex` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_assign` TINYINT(1) NOT NULL DEFAULT 0,
  `commences` DATETIME,
  `expires` DATETIME,
  `created` DATETIME,
  `local` TINYINT(1) NOT NULL DEFAULT 0,
  `prototype` TINYINT(1) NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64),
  `auto_trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `FK_inventory_combo` BIGINT,
  `use_existing_items` TINYINT(1) NOT NULL DEFAULT 0,
  `amount` DOUBLE NOT NULL DEFAULT 0,
  `unit` VARCHAR(64),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_trigger (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `negate` TINYINT(1) NOT NULL DEFAULT 0,
  `can_override` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `property` VARCHAR(255),
  `property_op` VARCHAR(64),
  `comparison` VARCHAR(64),
  `value_op` VARCHAR(64),
  `value` VARCHAR(255),
  `account_type` VARCHAR(64),
  `composite_type` VARCHAR(64),
  `number_of_times` INT NOT NULL DEFAULT 0,
  `fk_price_level` BIGINT,
  `start_time` DATETIME,
  `end_time` DATETIME,
  `monday` TINYINT(1) NOT NULL DEFAULT 0,
  `tuesday` TINYINT(1) NOT NULL DEFAULT 0,
  `wednesday` TINYINT(1) NOT NULL DEFAULT 0,
  `thursday` TINYINT(1) NOT NULL DEFAULT 0,
  `friday` TINYINT(1) NOT NULL DEFAULT 0,
  `saturday` TINYINT(1) NOT NULL DEFAULT 0,
  `sunday` TINYINT(1) NOT NULL DEFAULT 0,
  `january` TINYINT(1) NOT NULL DEFAULT 0,
  `febuary` TINYINT(1) NOT NULL DEFAULT 0,
  `march` TINYINT(1) NOT NULL DEFAULT 0,
  `april` TINYINT(1) NOT NULL DEFAULT 0,
  `may` TINYINT(1) NOT NULL DEFAULT 0,
  `june` TINYINT(1) NOT NULL DEFAULT 0,
  `july` TINYINT(1) NOT NULL DEFAULT 0,
  `august` TINYINT(1) NOT NULL DEFAULT 0,
  `september` TINYINT(1) NOT NULL DEFAULT 0,
  `october` TINYINT(1) NOT NULL DEFAULT 0,
  `november` TINYINT(1) NOT NULL DEFAULT 0,
  `december` TINYINT(1) NOT NULL DEFAULT 0,
  `probability` DOUBLE NOT NULL DEFAULT 0,
  `shift` VARCHAR(255),
  `activation_type` VARCHAR(64),
  `include_saved_items` TINYINT(1) NOT NULL DEFAULT 0,
  `only_saved_not_printed` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_delivery_zone` BIGINT,
  `fk_customer_category` BIGINT,
  `fk_sales_location` BIGINT,
  `fk_table_group` BIGINT,
  `table_name` VARCHAR(255),
  `fk_terminal_location` BIGINT,
  `start_date` DATETIME,
  `end_date` DATETIME,
  `start_time_as_time` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_take (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `date` DATETIME,
  `end_date` DATETIME,
  `Live` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_par_level (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_on_hand (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_item` BIGINT,
  `FK_stock_area` BIGINT,
  `Quantity` DOUBLE NOT NULL DEFAULT 0,
  `StockAllowed` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_item (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `short_name` VARCHAR(255),
  `ext_id` VARCHAR(255),
  `creation_time` DATETIME,
  `FK_stock_group` BIGINT,
  `CurrentCost` DECIMAL(15,4),
  `old_cost` DECIMAL(15,4),
  `tax_included` TINYINT(1) NOT NULL DEFAULT 0,
  `replacement_cost_match_pre_prod_cost` TINYINT(1) NOT NULL DEFAULT 0,
  `Quantity` DOUBLE NOT NULL DEFAULT 0,
  `IngredientMeasureUnit` VARCHAR(255),
  `fk_display_measure_unit_container` BIGINT,
  `OuterName` VARCHAR(255),
  `OuterQuantity` DOUBLE NOT NULL DEFAULT 0,
  `yield_quantity` DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_invoice_entry (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_invoice` BIGINT,
  `FK_stock_item` BIGINT,
  `num_received` DOUBLE NOT NULL DEFAULT 0,
  `bonus_received` DOUBLE NOT NULL DEFAULT 0,
  `PricePaid` DECIMAL(15,4),
  `tax_included` TINYINT(1) NOT NULL DEFAULT 0,
  `save_cost_mode` INT NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `fk_gl_code` BIGINT,
  `fk_parent_group` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_area_gl_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_area` BIGINT,
  `FK_config_integration_acc_gl_account` BIGINT,
  `gl_type` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_decrement_area (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_group` BIGINT,
  `FK_inventory_item` BIGINT,
  `fk_terminal` BIGINT,
  `FK_stock_area` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_supplier (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `Name` VARCHAR(255),
  `phone` VARCHAR(255),
  `fax` VARCHAR(255),
  `email` VARCHAR(255),
  `address1` VARCHAR(255),
  `address2` VARCHAR(255),
  `account_number` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_take_entry (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_take` BIGINT,
  `FK_stock_item` BIGINT,
  `FK_stock_area` BIGINT,
  `raw_expected_qty` DOUBLE,
  `outer_qty` DOUBLE,
  `unit_qty` DOUBLE,
  `raw_actual_qty` DOUBLE,
  `unit_cost` DECIMAL(15,4),
  `unit_cost_ex` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_item_suppliers (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_item` BIGINT,
  `FK_stock_supplier` BIGINT,
  `ProductCode` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_item_par_level (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_item` BIGINT,
  `FK_stock_area` BIGINT,
  `FK_stock_par_level` BIGINT,
  `suggested_min` DOUBLE NOT NULL DEFAULT 0,
  `suggested_max` DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_invoice (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `CreationDate` DATETIME,
  `Date` DATETIME,
  `InvoiceNumber` VARCHAR(255),
  `OrderNumber` VARCHAR(255),
  `invoice_type` VARCHAR(255),
  `ExpectedTotal` DECIMAL(15,4),
  `AdminCost` DECIMAL(15,4),
  `FreightCost` DECIMAL(15,4),
  `Discount` DECIMAL(15,4),
  `date_exported` DATETIME,
  `FK_stock_supplier` BIGINT,
  `FK_stock_area` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_count (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_inventory_item_unit` BIGINT,
  `quantity` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_area (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `fk_gl_code` BIGINT,
  `scandata_consolidated` TINYINT(1) NOT NULL DEFAULT 0,
  `scandata_exported` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_requisition (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_requisition_order` BIGINT,
  `FK_stock_item` BIGINT,
  `Quantity` DOUBLE NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_requisition_order (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `FK_stock_area` BIGINT,
  `creation_date` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_usage (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `FK_stock_item` BIGINT,
  `FK_stock_area` BIGINT,
  `fk_user` BIGINT,
  `Quantity` DOUBLE NOT NULL DEFAULT 0,
  `UsageDate` DATETIME,
  `CreationDate` DATETIME,
  `reason` VARCHAR(255),
  `historical_cost` DECIMAL(15,4),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `fk_stock_area_transfer_to` BIGINT,
  `fk_produced_usage` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_pricebook_department (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_pricebook_product (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `description` VARCHAR(255),
  `barcode` VARCHAR(255),
  `size` VARCHAR(255),
  `units_per_pack` INT NOT NULL DEFAULT 0,
  `cost` DECIMAL(15,4),
  `retail_price` DECIMAL(15,4),
  `FK_stock_pricebook_group` BIGINT,
  `FK_stock_pricebook_department` BIGINT,
  `FK_stock_pricebook_category` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_pricebook_category (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_pricebook_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_inventory_mod_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `FK_stock_item` BIGINT,
  `Quantity` DOUBLE,
  `fixed_quantity` TINYINT(1) NOT NULL DEFAULT 0,
  `FK_inventory_add` BIGINT,
  `FK_inventory_option` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_item_ingredient_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_item` BIGINT,
  `Quantity` DOUBLE,
  `fixed_quantity` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_parent_stock_item` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_inventory_usage_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `FK_stock_item` BIGINT,
  `Quantity` DOUBLE,
  `fixed_quantity` TINYINT(1) NOT NULL DEFAULT 0,
  `FK_inventory_item_unit` BIGINT,
  `removable` TINYINT(1) NOT NULL DEFAULT 0,
  `remove_price` DECIMAL(15,4),
  `liquorfile_id` INT,
  `background_color` INT,
  `foreground_color` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_upsell_suggestion (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `description` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `repeated` TINYINT(1) NOT NULL DEFAULT 0,
  `upgrade` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_suggested_item` BIGINT,
  `fk_suggested_group` BIGINT,
  `fk_resource_set` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS finance_payrate (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_user` BIGINT,
  `FK_config_department` BIGINT,
  `pay_rate` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_department (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `ext_id` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_table_group (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `online` TINYINT(1) NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_logical_table_state (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `short_label` VARCHAR(255),
  `external_label` VARCHAR(255),
  `icon` VARCHAR(255),
  `colour` INT,
  `sequence` INT NOT NULL DEFAULT 0,
  `account_state` VARCHAR(64),
  `fk_course` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stock_item_barcode (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_stock_item` BIGINT NOT NULL,
  `barcode` VARCHAR(255),
  PRIMARY KEY (`ID`),
  KEY `stock_item_barcode_owner` (`FK_stock_item`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_item_unit_tax (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_item_unit` BIGINT NOT NULL,
  `FK_system_tax_code` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_item_unit_tax_owner` (`FK_inventory_item_unit`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_price_level_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_price_level` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_price_level_trigger_link_owner` (`FK_inventory_price_level`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_option_group_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_option_group` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_option_group_trigger_link_owner` (`FK_inventory_option_group`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_combo_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_combo` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_combo_trigger_link_owner` (`FK_inventory_combo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_coupon_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_coupon` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_coupon_trigger_link_owner` (`FK_inventory_coupon`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_coupon_auto_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_coupon` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_coupon_auto_trigger_link_owner` (`FK_inventory_coupon`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_trigger_composite_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `fk_composite_trigger` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_trigger_composite_link_owner` (`fk_composite_trigger`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_trigger_item_unit_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_trigger` BIGINT NOT NULL,
  `FK_inventory_item_unit` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_trigger_item_unit_link_owner` (`FK_inventory_trigger`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_trigger_group_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_trigger` BIGINT NOT NULL,
  `FK_inventory_group` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_trigger_group_link_owner` (`FK_inventory_trigger`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_upsell_suggestion_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_upsell_suggestion` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_upsell_suggestion_trigger_link_owner` (`FK_inventory_upsell_suggestion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS inventory_upsell_suggestion_item_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_inventory_upsell_suggestion` BIGINT NOT NULL,
  `FK_inventory_item` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `inventory_upsell_suggestion_item_link_owner` (`FK_inventory_upsell_suggestion`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_table_group_trigger_link (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `FK_config_table_group` BIGINT NOT NULL,
  `FK_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`),
  KEY `config_table_group_trigger_link_owner` (`FK_config_table_group`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
