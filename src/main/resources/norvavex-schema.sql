-- NorvaVex database schema: every table the program uses (MariaDB). Load with: bash .ci/load-db [name]

-- ==== Menu and stock ====

-- Tables of the menu, stock, upsell, department and table classes.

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
  `masterId` BIGINT,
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
  `masterId` BIGINT,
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
  `masterId` BIGINT,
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
  `masterId` BIGINT,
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

-- ==== Users, permissions, settings and hardware ====

CREATE TABLE IF NOT EXISTS config_backup (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `backup_dir` VARCHAR(255),
  `batch_file` VARCHAR(255),
  `copy_dir` VARCHAR(255),
  `local_loc` VARCHAR(255),
  `lan_loc` VARCHAR(255),
  `lan_user` VARCHAR(255),
  `lan_pass` VARCHAR(255),
  `remote_loc` VARCHAR(255),
  `remote_user` VARCHAR(255),
  `remote_pass` VARCHAR(255),
  `last_success` DATETIME,
  `last_error` DATETIME,
  `last_result` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_style_sheet (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `css` TEXT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_experimental_feature (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `value` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_measure_container (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_measure_unit_container (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `measure_unit` VARCHAR(255),
  `fk_measure_container` BIGINT,
  `quantity_per_container` DOUBLE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_sales_location (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_custom_permission (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `category` VARCHAR(255),
  `permission_key` VARCHAR(255),
  `fk_group` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_report (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `type` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_report_filter (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_report_config` BIGINT,
  `filter_name` VARCHAR(255),
  `search_value` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_report_property (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_report_config` BIGINT,
  `report_group` VARCHAR(64),
  `prop` VARCHAR(255),
  `value` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_report_schedule (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_report_config` BIGINT,
  `cron_schedule` VARCHAR(255),
  `email` VARCHAR(255),
  `report_output` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_report_schedule_user_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_web_resource_log_config (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `log_level` VARCHAR(255),
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `request_log_strategy` VARCHAR(255),
  `response_log_strategy` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_web_resource (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `resource_type` VARCHAR(64),
  `actual_context` VARCHAR(255),
  `secure` TINYINT(1) NOT NULL DEFAULT 0,
  `ip_restricted` TINYINT(1) NOT NULL DEFAULT 0,
  `white_list` TEXT,
  `fk_log_config` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_web_resource_property (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_resource` BIGINT,
  `prop_key` VARCHAR(255),
  `prop_value` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_web_resource_user (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `resource_group` VARCHAR(255),
  `username` VARCHAR(255),
  `password` VARCHAR(255),
  `last_accessed` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_web_resource_user_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_user` BIGINT,
  `fk_resource` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_customer_display (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_terminal` BIGINT,
  `default_device` INT NOT NULL DEFAULT 0,
  `order_width` INT NOT NULL DEFAULT 0,
  `message_height` INT NOT NULL DEFAULT 0,
  `banner_height` INT NOT NULL DEFAULT 0,
  `fk_advertisement_set` BIGINT,
  `fk_banner_set` BIGINT,
  `fk_order_set` BIGINT,
  `fk_resource_set` BIGINT,
  `title_font` VARCHAR(64),
  `order_font` VARCHAR(64),
  `message_font` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `fk_main_question` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_customer_display_message (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_display` BIGINT,
  `message_type` VARCHAR(64),
  `message` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS gui_norvavex_favourites (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `favourite_id` VARCHAR(255),
  `fk_user` BIGINT,
  `created` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS gui_config_set (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `terminal_type` VARCHAR(64),
  `default_set` TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS gui_config (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_gui_config_set` BIGINT,
  `component_name` VARCHAR(255),
  `num_rows` INT NOT NULL DEFAULT 0,
  `num_columns` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_terminal (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `address` VARCHAR(255),
  `terminal_type` VARCHAR(255),
  `rmi_port` INT NOT NULL DEFAULT 0,
  `fk_location` BIGINT,
  `fk_default_location` BIGINT,
  `fk_sales_location` BIGINT,
  `fk_default_sales_location` BIGINT,
  `fk_stock_area` BIGINT,
  `fk_screen_layout_set` BIGINT,
  `username` VARCHAR(255),
  `gtl` VARCHAR(64),
  `palette` VARCHAR(64),
  `camera_layout` VARCHAR(255),
  `auto_save_paid_acc_count_down` INT,
  `auto_save_paid_acc_delay` INT,
  `auto_logout_count_down` INT,
  `auto_logout_delay` INT,
  `fk_auto_print_on_delete` BIGINT,
  `fk_auto_print_on_adjustment` BIGINT,
  `quick_sale_menu_width` INT NOT NULL DEFAULT 0,
  `ticket_data_config` VARCHAR(64),
  `minimum_delivery_order` DECIMAL(15,4),
  `custom_button_flash_time` VARCHAR(255),
  `menu_caching` TINYINT(1) NOT NULL DEFAULT 0,
  `sticky_menu` TINYINT(1) NOT NULL DEFAULT 0,
  `seat_nums` TINYINT(1) NOT NULL DEFAULT 0,
  `has_assigned_cashdrawers` TINYINT(1) NOT NULL DEFAULT 0,
  `hold_table` TINYINT(1) NOT NULL DEFAULT 0,
  `dark_logo` TINYINT(1) NOT NULL DEFAULT 0,
  `show_quantity` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_logout` TINYINT(1) NOT NULL DEFAULT 0,
  `show_pin` TINYINT(1) NOT NULL DEFAULT 0,
  `save_button_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `skimming` TINYINT(1) NOT NULL DEFAULT 0,
  `has_barcodes` TINYINT(1) NOT NULL DEFAULT 0,
  `prompt_for_custom_discount_reason` TINYINT(1) NOT NULL DEFAULT 0,
  `general_manual_print_prep` TINYINT(1) NOT NULL DEFAULT 0,
  `fingerprint_scanner` TINYINT(1) NOT NULL DEFAULT 0,
  `use_onscreen_keyboard` TINYINT(1) NOT NULL DEFAULT 0,
  `posiflex_reader_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `login_animating` TINYINT(1) NOT NULL DEFAULT 0,
  `tabbed_menu_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `forced_options` TINYINT(1) NOT NULL DEFAULT 0,
  `sticky_plus_minus` TINYINT(1) NOT NULL DEFAULT 0,
  `has_menu_keypad` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_seat_select` TINYINT(1) NOT NULL DEFAULT 0,
  `single_screen_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `show_make_combo_in_nav` TINYINT(1) NOT NULL DEFAULT 0,
  `show_quantity_keypad` TINYINT(1) NOT NULL DEFAULT 0,
  `bartab_preauth` TINYINT(1) NOT NULL DEFAULT 0,
  `bistro_mode` TINYINT(1) NOT NULL DEFAULT 0,
  `bistro_keep_open` TINYINT(1) NOT NULL DEFAULT 0,
  `unallocated_table_allowed` TINYINT(1) NOT NULL DEFAULT 0,
  `defer_unallocated_table_prep_dockets` TINYINT(1) NOT NULL DEFAULT 0,
  `table_ticket_data_name` TINYINT(1) NOT NULL DEFAULT 0,
  `previous_sales_table` TINYINT(1) NOT NULL DEFAULT 0,
  `previous_sales_online` TINYINT(1) NOT NULL DEFAULT 0,
  `previous_sales_phone` TINYINT(1) NOT NULL DEFAULT 0,
  `previous_sales_quicksale` TINYINT(1) NOT NULL DEFAULT 0,
  `show_online` TINYINT(1) NOT NULL DEFAULT 0,
  `hold_takeaway` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_prompt_ta` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_prompt_qs` TINYINT(1) NOT NULL DEFAULT 0,
  `takeaway_stand_name` TINYINT(1) NOT NULL DEFAULT 0,
  `takeaway_stand_num` TINYINT(1) NOT NULL DEFAULT 0,
  `has_auto_menu_select` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_sale_single_screen_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_sale_tabbed_menu_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_discount` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_qty_keypad` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_customer` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_bistro_mode` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_takeaway_stand_name` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_takeaway_stand_num` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_dinein_stand_name` TINYINT(1) NOT NULL DEFAULT 0,
  `quicksale_dinein_stand_num` TINYINT(1) NOT NULL DEFAULT 0,
  `pay_tab_debtor` TINYINT(1) NOT NULL DEFAULT 0,
  `print_prep_as_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `manually_print_prep` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_sale_show_quantity` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_sale_one_touch` TINYINT(1) NOT NULL DEFAULT 0,
  `quick_sale_quick_transfer` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_terminal_mode (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_terminal` BIGINT,
  `mode` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_terminal_location (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_printer_group (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_printer_location (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `account_type` VARCHAR(255),
  `fk_printer_group` BIGINT,
  `fk_terminal_location` BIGINT,
  `fk_virtual_printer` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_payoff_printer (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `docket_location` VARCHAR(255),
  `fk_terminal` BIGINT,
  `unit_type` VARCHAR(255),
  `fk_virtual_printer` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_receipt_printer (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `docket_location` VARCHAR(255),
  `fk_terminal` BIGINT,
  `fk_virtual_printer` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_printer_summary (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `account_type` VARCHAR(255),
  `fk_virtual_printer` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_virtual_printer (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_print_device` BIGINT,
  `auto_print_payoff` TINYINT(1) NOT NULL DEFAULT 0,
  `itemised_notifiers` TINYINT(1) NOT NULL DEFAULT 0,
  `docket_sorting_strategy` VARCHAR(255),
  `prep_docket_grouping` VARCHAR(255),
  `prep_docket_file` VARCHAR(255),
  `receipt_xml_file` VARCHAR(255),
  `fk_docket_grouping_prep` BIGINT,
  `fk_docket_grouping_rec` BIGINT,
  `fk_docket_sorting_prep` BIGINT,
  `fk_docket_sorting_rec` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_virtual_printer_notify_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_sorting (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `sort1` VARCHAR(255),
  `sort2` VARCHAR(255),
  `sort3` VARCHAR(255),
  `sort4` VARCHAR(255),
  `sort5` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_grouping (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_default_sorting` BIGINT,
  `group1` VARCHAR(255),
  `group2` VARCHAR(255),
  `group3` VARCHAR(255),
  `group4` VARCHAR(255),
  `group5` VARCHAR(255),
  `header1` VARCHAR(64),
  `header2` VARCHAR(64),
  `header3` VARCHAR(64),
  `header4` VARCHAR(64),
  `header5` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_online_terminal_map (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `map_name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `fk_terminal` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_online_terminal_map_trigger_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_quick_sale_nav (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `button_width` VARCHAR(64),
  `num_pages` INT NOT NULL DEFAULT 0,
  `rows_per_page` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_quick_sale_nav_terminal_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_quick_sale_nav_info (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_nav_config` BIGINT,
  `button_name` VARCHAR(255),
  `page_number` INT NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0,
  `bg_color` INT,
  `active` TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `ip` VARCHAR(255),
  `kiosk_type` VARCHAR(64),
  `fk_virtual_printer` BIGINT,
  `welcome_title` VARCHAR(255),
  `welcome_text` TEXT,
  `theme` VARCHAR(255),
  `integrated_payment_type` VARCHAR(64),
  `max_integrated_payment_amount` DECIMAL(15,4),
  `fk_payment_cashdrawer` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_path (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_kiosk` BIGINT,
  `alias` VARCHAR(255),
  `fk_menu` BIGINT,
  `path_icon` VARCHAR(255),
  `path_type` VARCHAR(64),
  `require_login` TINYINT(1) NOT NULL DEFAULT 0,
  `show_login_at_start` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_menu (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_menu_combo (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_menu` BIGINT,
  `fk_combo` BIGINT,
  `combo_alias` VARCHAR(255),
  `combo_icon` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_menu_unit_price_level (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_menu` BIGINT,
  `fk_unit_price_level` BIGINT,
  `item_alias` VARCHAR(255),
  `icon` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_page (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_path` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `welcome_text` VARCHAR(255),
  `forced` TINYINT(1) NOT NULL DEFAULT 0,
  `background` VARCHAR(255),
  `one_touch_ordering` TINYINT(1) NOT NULL DEFAULT 0,
  `fast_finish` TINYINT(1),
  `page_image` VARCHAR(255),
  `page_text` TEXT,
  `fk_course` BIGINT,
  `item_group_type` VARCHAR(64),
  `num_columns` INT NOT NULL DEFAULT 0,
  `num_rows` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kiosk_page_item (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_page` BIGINT,
  `icon` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `fk_next_page` BIGINT,
  `fk_orderable_combo` BIGINT,
  `fk_orderable_unit_price_level` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_command (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_scheduled_message (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_command` BIGINT,
  `day` VARCHAR(255),
  `time` TIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_destination (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_scheduled_message` BIGINT,
  `destination` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_sms_log (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `timestamp` DATETIME,
  `fk_user` BIGINT,
  `text` TEXT,
  `destination` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_mail_server (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `type` VARCHAR(255),
  `host` VARCHAR(255),
  `port` INT NOT NULL DEFAULT 0,
  `username` VARCHAR(255),
  `password` VARCHAR(255),
  `ssl_connection` TINYINT(1) NOT NULL DEFAULT 0,
  `tls_connection` TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS message_sms_provider (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `provider_type` VARCHAR(64),
  `url` VARCHAR(255),
  `prefix` VARCHAR(255),
  `email_suffix` VARCHAR(255),
  `sender_email` VARCHAR(255),
  `sender_name` VARCHAR(255),
  `subject` VARCHAR(255),
  `placeholder_message_key` VARCHAR(255),
  `placeholder_number_key` VARCHAR(255),
  `placeholder1_key` VARCHAR(255),
  `placeholder1_value` VARCHAR(255),
  `placeholder2_key` VARCHAR(255),
  `placeholder2_value` VARCHAR(255),
  `placeholder3_key` VARCHAR(255),
  `placeholder3_value` VARCHAR(255),
  `placeholder4_key` VARCHAR(255),
  `placeholder4_value` VARCHAR(255),
  `placeholder5_key` VARCHAR(255),
  `placeholder5_value` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_property (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `account_credit_limit` DECIMAL(15,4),
  `advanced_add_remove_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_clock_on` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_fill_last_comment` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_fill_last_items_phone` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_fill_last_items_quicksale` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_fill_last_items_takeaway` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_generate_plu` INT NOT NULL DEFAULT 0,
  `auto_print_stock_req` TINYINT(1) NOT NULL DEFAULT 0,
  `auto_tab_selection` TINYINT(1) NOT NULL DEFAULT 0,
  `bar_stock_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_base_tax_code` BIGINT,
  `blind_skim_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `block_duplicate_online_orders` TINYINT(1) NOT NULL DEFAULT 0,
  `camera_view_ip` VARCHAR(255),
  `camera_view_port` VARCHAR(255),
  `cctv_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `change_day_time` TIME,
  `combos_as_discount` TINYINT(1) NOT NULL DEFAULT 0,
  `combo_by_cost` TINYINT(1) NOT NULL DEFAULT 0,
  `course_printed` TINYINT(1) NOT NULL DEFAULT 0,
  `covers_and_seats_separated` TINYINT(1) NOT NULL DEFAULT 0,
  `customer_assignment_per_seat` TINYINT(1) NOT NULL DEFAULT 0,
  `customer_to_debtor_matching_strategy` VARCHAR(64),
  `cus_portal_password_msg` VARCHAR(255),
  `db_check_schedule` VARCHAR(255),
  `debtor_docket_location` VARCHAR(255),
  `default_docket_sorting` VARCHAR(64),
  `default_patrons_per_table` INT NOT NULL DEFAULT 0,
  `default_quicksale_acc_type` VARCHAR(64),
  `delivery_fee_counts_to_min_order_amount` TINYINT(1) NOT NULL DEFAULT 0,
  `delivery_fee_price` DECIMAL(15,4),
  `determine_patrons` VARCHAR(64),
  `dont_print_seat_all_when_it_is_only_seat_for_an_item` TINYINT(1) NOT NULL DEFAULT 0,
  `driver_assignment_settlement` VARCHAR(64),
  `email_sender` VARCHAR(255),
  `enforce_base_prices_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `enforce_biometric_clockon` TINYINT(1) NOT NULL DEFAULT 0,
  `error_tracking_provider` VARCHAR(64),
  `ex_tax` TINYINT(1) NOT NULL DEFAULT 0,
  `fade_background` TINYINT(1) NOT NULL DEFAULT 0,
  `form_auto_combo` VARCHAR(64),
  `fractional_qtys` TINYINT(1) NOT NULL DEFAULT 0,
  `future_order_docket_time` INT NOT NULL DEFAULT 0,
  `happy_customer_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `hide_no_items_in_summary` TINYINT(1) NOT NULL DEFAULT 0,
  `ignore_split_chinese` VARCHAR(255),
  `include_middle_checksum` TINYINT(1) NOT NULL DEFAULT 0,
  `invoice_payment_detail` TEXT,
  `item_barcode_type` VARCHAR(64),
  `kts_unhold_to_end_of_queue` TINYINT(1) NOT NULL DEFAULT 0,
  `labour_figures_clocked_off_only` TINYINT(1) NOT NULL DEFAULT 0,
  `language_support` VARCHAR(64),
  `limit_of_order_number` INT NOT NULL DEFAULT 0,
  `liquorfile_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `lock_debtor_without_customer_set` TINYINT(1) NOT NULL DEFAULT 0,
  `lock_stockless_items` TINYINT(1) NOT NULL DEFAULT 0,
  `loyalty_add_ratio` DOUBLE NOT NULL DEFAULT 0,
  `loyalty_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `loyalty_points_type` VARCHAR(64),
  `loyalty_redeem_ratio` DOUBLE NOT NULL DEFAULT 0,
  `manual_change_of_day` TINYINT(1) NOT NULL DEFAULT 0,
  `max_numb_figures` INT NOT NULL DEFAULT 0,
  `message_of_the_day` TEXT,
  `message_server_poll_time` INT NOT NULL DEFAULT 0,
  `message_server_type` VARCHAR(64),
  `message_updater_poll_time` INT NOT NULL DEFAULT 0,
  `multi_processor_printing` VARCHAR(255),
  `never_print_deleted` TINYINT(1) NOT NULL DEFAULT 0,
  `never_print_transferred` TINYINT(1) NOT NULL DEFAULT 0,
  `next_order_number` INT NOT NULL DEFAULT 0,
  `online_integration_full` TINYINT(1) NOT NULL DEFAULT 0,
  `online_integration_id_strategy` VARCHAR(64),
  `online_integration_print_docket_only` TINYINT(1) NOT NULL DEFAULT 0,
  `online_phone_set_time_due` TINYINT(1) NOT NULL DEFAULT 0,
  `on_thread_integration` TINYINT(1) NOT NULL DEFAULT 0,
  `open_account_in_reconciliation_strategy` VARCHAR(64),
  `order_number_prefix` VARCHAR(255),
  `oversell_mode` VARCHAR(64),
  `phone_order_force_strategy` VARCHAR(64),
  `pole_default_line1` VARCHAR(255),
  `pole_default_line2` VARCHAR(255),
  `portioned_mods_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `prep_docket_location` VARCHAR(255),
  `previous_sales_local_terminal_only` TINYINT(1) NOT NULL DEFAULT 0,
  `price_by_dearest` TINYINT(1) NOT NULL DEFAULT 0,
  `price_override_mods` TINYINT(1) NOT NULL DEFAULT 0,
  `printer_redirection` TINYINT(1) NOT NULL DEFAULT 0,
  `printer_timeout` INT NOT NULL DEFAULT 0,
  `print_bar_tab_transfers` TINYINT(1) NOT NULL DEFAULT 0,
  `print_big_chinese` TINYINT(1) NOT NULL DEFAULT 0,
  `print_cust_pwd_on_quick_add` TINYINT(1) NOT NULL DEFAULT 0,
  `print_port_optimisation` TINYINT(1) NOT NULL DEFAULT 0,
  `print_queue_crawler` TINYINT(1) NOT NULL DEFAULT 0,
  `print_wastage_dockets` TINYINT(1) NOT NULL DEFAULT 0,
  `print_zero_dollar_items` TINYINT(1) NOT NULL DEFAULT 0,
  `profit_margin_perc` DOUBLE NOT NULL DEFAULT 0,
  `prompt_name_bartab` TINYINT(1) NOT NULL DEFAULT 0,
  `property_integration` VARCHAR(64),
  `reassign_customer_comment` TINYINT(1) NOT NULL DEFAULT 0,
  `receipt_docket_location` VARCHAR(255),
  `receipt_grouping` VARCHAR(64),
  `reconciliation_system_total_includes_tips` TINYINT(1) NOT NULL DEFAULT 0,
  `remote_monitor_url` VARCHAR(255),
  `replication_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `reservations_docket_location` VARCHAR(255),
  `reservations_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `reservation_integration` VARCHAR(64),
  `reservation_warn` VARCHAR(64),
  `retro_cust_price_updates` TINYINT(1) NOT NULL DEFAULT 0,
  `rms_cash_account_id` BIGINT,
  `room_credit_limit` DECIMAL(15,4),
  `sales_docket_location` VARCHAR(255),
  `seats_mode` VARCHAR(64),
  `show_acc_id` TINYINT(1) NOT NULL DEFAULT 0,
  `show_change` TINYINT(1) NOT NULL DEFAULT 0,
  `show_payment_status` TINYINT(1) NOT NULL DEFAULT 0,
  `show_section_on_dockets` TINYINT(1) NOT NULL DEFAULT 0,
  `show_sizes_on_combo_items` TINYINT(1) NOT NULL DEFAULT 0,
  `show_soh_in_front_end` TINYINT(1) NOT NULL DEFAULT 0,
  `show_stock_count_in_front_end` TINYINT(1) NOT NULL DEFAULT 0,
  `show_transfer_summary` TINYINT(1) NOT NULL DEFAULT 0,
  `single_course_printing` TINYINT(1) NOT NULL DEFAULT 0,
  `single_payment_mode` TINYINT(1) NOT NULL DEFAULT 0,
  `skims_docket_location` VARCHAR(255),
  `split_bill_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `split_chinese` TINYINT(1) NOT NULL DEFAULT 0,
  `stock_control_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `stock_countdown_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `stock_countdown_oversell_mode` VARCHAR(64),
  `stock_invoice_price_preference` VARCHAR(64) DEFAULT 'AVERAGE',
  `stock_price_warn` DOUBLE NOT NULL DEFAULT 0,
  `suggested_order_inc_purchases` TINYINT(1) NOT NULL DEFAULT 0,
  `support_message1` VARCHAR(255),
  `support_message2` VARCHAR(255),
  `table_images_path` VARCHAR(255),
  `table_positions_revert` TINYINT(1) NOT NULL DEFAULT 0,
  `tab_credit_limit` DECIMAL(15,4),
  `takings_docket_location` VARCHAR(255),
  `takings_ex_discounts` TINYINT(1) NOT NULL DEFAULT 0,
  `training_mode_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `updatemate_script_dir` VARCHAR(255),
  `use_delivery_zones` TINYINT(1) NOT NULL DEFAULT 0,
  `warn_on_remove_discount_when_transfer` TINYINT(1) NOT NULL DEFAULT 0,
  `workflow_frequency` BIGINT,
  `twitter_active` TINYINT(1) NOT NULL DEFAULT 0,
  `twitter_user_name` VARCHAR(255),
  `twitter_access_token` VARCHAR(255),
  `twitter_access_secret_token` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_current_info (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `redback_id` BIGINT NOT NULL DEFAULT 0,
  `updatemate_id` BIGINT,
  `menu_update` DATETIME,
  `tables_update` DATETIME,
  `last_update` DATETIME,
  `menu_revision` INT NOT NULL DEFAULT 0,
  `update_type` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_trading_day (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `date` DATE,
  `open_date_time` DATETIME,
  `close_date_time` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_day_part (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `start_time` TIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_shift (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `sequence` INT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_course (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `default_course` TINYINT(1) NOT NULL DEFAULT 0,
  `course_hold_strategy` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_reason (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `reason` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_custom_parameter (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `category` VARCHAR(255),
  `name` VARCHAR(255),
  `value` TEXT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_customer_card (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `card_id` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_log (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `event_date` DATE,
  `event_time` TIME,
  `type` VARCHAR(255),
  `fk_user` BIGINT,
  `fk_terminal` BIGINT,
  `shift` BIGINT,
  `message` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_ho (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `ho_lite` TINYINT(1) NOT NULL DEFAULT 0,
  `ignore_prices_on_import` TINYINT(1) NOT NULL DEFAULT 0,
  `menu_master_site` TINYINT(1) NOT NULL DEFAULT 0,
  `multisite_customers` TINYINT(1) NOT NULL DEFAULT 0,
  `server_location` VARCHAR(255),
  `sync_send_delay_ms` INT NOT NULL DEFAULT 0,
  `last_customer_update` DATETIME,
  `last_menu_import_time` DATETIME,
  `time_difference` BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_store_group (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `app_server` VARCHAR(255),
  `email_address` VARCHAR(255),
  `output_dir` VARCHAR(255),
  `store_name` VARCHAR(255),
  `store_number` VARCHAR(255),
  `store_id` BIGINT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_store_sync (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `last_user_sync` DATETIME,
  `last_user_update` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_business_info (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `abn` VARCHAR(255),
  `business_number_type` VARCHAR(255),
  `gst_num` VARCHAR(255),
  `phone` VARCHAR(255),
  `location` VARCHAR(255),
  `address1` VARCHAR(255),
  `address2` VARCHAR(255),
  `country` VARCHAR(255),
  `message` TEXT,
  `default_state` VARCHAR(255),
  `number_of_lines` INT NOT NULL DEFAULT 0,
  `phone_area_code_prefix` VARCHAR(255),
  `default_float_amount` DECIMAL(15,4),
  `logo` VARCHAR(255),
  `label_logo` VARCHAR(255),
  `label_report` VARCHAR(255),
  `docket_hour_format` VARCHAR(255),
  `menu_import_ftp_user` VARCHAR(255),
  `menu_import_ftp_password` VARCHAR(255),
  `menu_import_ftp_server` VARCHAR(255),
  `menu_import_ftp_folder` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_web_resource_log (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `creation_date` DATE,
  `creation_time` TIME,
  `http_method` VARCHAR(255),
  `query_string` TEXT,
  `remote_address` VARCHAR(255),
  `remote_host` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_web_resource_log_ext (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_web_resource_log` BIGINT,
  `request_body` TEXT,
  `response_body` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_action (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `payload` TEXT,
  `push_type` VARCHAR(64),
  `url` VARCHAR(255),
  `fk_web_config` BIGINT,
  `trigger_activation_strategy` VARCHAR(64),
  `fire_on` VARCHAR(64),
  `icon` VARCHAR(255),
  `timer_seconds` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_action_trigger_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_application (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `application` VARCHAR(64),
  `maximum_memory` INT NOT NULL DEFAULT 0,
  `starting_memory` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_color_set (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_color (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_color_set` BIGINT,
  `key_name` VARCHAR(255),
  `color` INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_resource_set (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_resource (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_resource_set` BIGINT,
  `resource_path` VARCHAR(255),
  `resource_type` VARCHAR(64),
  `milli_seconds` INT NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_small_image (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `image` LONGBLOB,
  `image_width` INT NOT NULL DEFAULT 0,
  `image_height` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_image (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_image` BIGINT,
  `image_group` VARCHAR(255),
  `high_dpi` TINYINT(1) NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_image_trigger_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_device (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_host` BIGINT,
  `port` VARCHAR(255),
  `port_type` VARCHAR(255),
  `port_speed` INT NOT NULL DEFAULT 0,
  `flow_control` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `ip_port` INT NOT NULL DEFAULT 0,
  `kicker_type` VARCHAR(255),
  `user_payable` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_client` BIGINT,
  `client` TINYINT(1) NOT NULL DEFAULT 0,
  `ip_address` VARCHAR(255),
  `tcp_port` INT NOT NULL DEFAULT 0,
  `connect_per_line` TINYINT(1) NOT NULL DEFAULT 0,
  `number_of_lines` INT NOT NULL DEFAULT 0,
  `line_numbers_start_at` INT NOT NULL DEFAULT 0,
  `parity` VARCHAR(64),
  `data_bits` INT NOT NULL DEFAULT 0,
  `stop_bits` INT NOT NULL DEFAULT 0,
  `start_byte` INT NOT NULL DEFAULT 0,
  `end_byte` INT NOT NULL DEFAULT 0,
  `query_byte` INT NOT NULL DEFAULT 0,
  `status_byte` INT NOT NULL DEFAULT 0,
  `retail_mode` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_backup_printer` BIGINT,
  `command_set` VARCHAR(64),
  `encoding` VARCHAR(64),
  `lines_at_end` INT NOT NULL DEFAULT 0,
  `supports_graphics` TINYINT(1) NOT NULL DEFAULT 0,
  `width` INT NOT NULL DEFAULT 0,
  `user_name` VARCHAR(255),
  `web_app_location` VARCHAR(255),
  `web_app_port` INT NOT NULL DEFAULT 0,
  `web_now_ready_timeout` INT NOT NULL DEFAULT 0,
  `web_show_customer_names` TINYINT(1) NOT NULL DEFAULT 0,
  `web_show_icons` TINYINT(1) NOT NULL DEFAULT 0,
  `web_show_order_number` TINYINT(1) NOT NULL DEFAULT 0,
  `web_show_order_time` TINYINT(1) NOT NULL DEFAULT 0,
  `num_rows` INT NOT NULL DEFAULT 0,
  `num_columns` INT NOT NULL DEFAULT 0,
  `mod_lines` VARCHAR(64),
  `fk_redemption_style_sheet` BIGINT,
  `completed_colour` INT,
  `deleted_colour` INT,
  `transfer_colour` INT,
  `alternate_colours` TINYINT(1) NOT NULL DEFAULT 0,
  `alternating_colour1` INT,
  `alternating_colour2` INT,
  `auto_close_time` INT NOT NULL DEFAULT 0,
  `show_time` VARCHAR(64),
  `show_status_bar` TINYINT(1) NOT NULL DEFAULT 0,
  `rushable` TINYINT(1) NOT NULL DEFAULT 0,
  `enable_summary_panel` TINYINT(1) NOT NULL DEFAULT 0,
  `summary_panel_columns` INT NOT NULL DEFAULT 0,
  `summary_item_sort_strategy` VARCHAR(64),
  `summary_group_strategy` VARCHAR(64),
  `summary_item_group_strategy` VARCHAR(255),
  `header_attributes` VARCHAR(64),
  `course_attributes` VARCHAR(64),
  `item_attributes` VARCHAR(64),
  `plus_attributes` VARCHAR(64),
  `minus_attributes` VARCHAR(64),
  `options_attributes` VARCHAR(64),
  `notes_attributes` VARCHAR(64),
  `notify_attributes` VARCHAR(64),
  `notify_items_attributes` VARCHAR(64),
  `group_attributes` VARCHAR(64),
  `summary_group_attributes` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_device_terminal_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_virtual_eftpos (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `eftpos_type` VARCHAR(64),
  `ip_address` VARCHAR(255),
  `port` VARCHAR(255),
  `merchant_id` VARCHAR(255),
  `terminal_id` VARCHAR(255),
  `fk_cash_drawer` BIGINT,
  `auto_surcharge` TINYINT(1) NOT NULL DEFAULT 0,
  `enable_tip` TINYINT(1) NOT NULL DEFAULT 0,
  `online` TINYINT(1) NOT NULL DEFAULT 0,
  `print_receipts` TINYINT(1) NOT NULL DEFAULT 0,
  `supports_card_acq` TINYINT(1) NOT NULL DEFAULT 0,
  `testing` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kts_milestone (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_printer` BIGINT,
  `name` VARCHAR(255),
  `seconds` INT NOT NULL DEFAULT 0,
  `colour` INT,
  `line_thickness` INT NOT NULL DEFAULT 0,
  `action` VARCHAR(64),
  `include` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kts_property (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_printer` BIGINT,
  `prop_key` VARCHAR(255),
  `type` VARCHAR(64),
  `value` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_kts_key_map (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_printer` BIGINT,
  `command` VARCHAR(64),
  `key_code` INT NOT NULL DEFAULT 0,
  `modifier` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_template_line (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_template` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `line_name` VARCHAR(255),
  `align` VARCHAR(255),
  `color` VARCHAR(255),
  `inverted` VARCHAR(255),
  `replace_text` TEXT,
  `underline` VARCHAR(255),
  `visible` VARCHAR(255),
  `weight` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_template (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `type` VARCHAR(64),
  `template_name` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_docket_template_trigger_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_delivery_zone (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `delivery_fee` DECIMAL(15,4),
  `policy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_street_directory_reference (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `street_name` VARCHAR(255),
  `street_type` VARCHAR(255),
  `suburb` VARCHAR(255),
  `postcode` VARCHAR(255),
  `page` VARCHAR(255),
  `grid_position` VARCHAR(255),
  `fk_zone` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_version_control (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `object_class` VARCHAR(255),
  `object_id` BIGINT,
  `version_number` INT NOT NULL DEFAULT 0,
  `created` DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_version_diff (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_version_control` BIGINT,
  `object_class` VARCHAR(255),
  `object_id` BIGINT,
  `version_number` INT NOT NULL DEFAULT 0,
  `change_type` VARCHAR(255),
  `changed_property` VARCHAR(255),
  `old_value` TEXT,
  `new_value` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_failover (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_terminal` BIGINT,
  `fk_slave` BIGINT,
  `master_host` VARCHAR(255),
  `master_port` INT NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_feedback_ack (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `ack_text` TEXT,
  `icon` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_feedback_question (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `question_text` TEXT,
  `icon` VARCHAR(255),
  `pay_at_table` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_default_ack` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_feedback_answer (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_parent_question` BIGINT,
  `answer_text` TEXT,
  `icon` VARCHAR(255),
  `sequence` INT NOT NULL DEFAULT 0,
  `fk_next_question` BIGINT,
  `fk_feedback_ack` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_internationalization (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `active` TINYINT(1) NOT NULL DEFAULT 0,
  `locale_language` VARCHAR(255),
  `locale_money` VARCHAR(255),
  `locale_states` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_schedule (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `task` VARCHAR(255),
  `recurrence` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `description` TEXT,
  `show_in_waitermate` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_category_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_section_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_item_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_item_unit_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_combo_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_plus_group_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_plus_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_option_group_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS config_contest_option_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_user (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `first_name` VARCHAR(255),
  `last_name` VARCHAR(255),
  `password` VARCHAR(255),
  `pin` VARCHAR(255),
  `card_id` VARCHAR(255),
  `payroll_id` VARCHAR(255),
  `fk_permission_group` BIGINT,
  `per_delivery_rate` DECIMAL(15,4),
  `active` TINYINT(1) NOT NULL DEFAULT 0,
  `driver` TINYINT(1) NOT NULL DEFAULT 0,
  `email` VARCHAR(255),
  `mobile` VARCHAR(255),
  `date_of_birth` DATE,
  `head_office` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_permission (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `description` TEXT,
  `category` VARCHAR(255),
  `application` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_permission_group (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `alias_label` VARCHAR(255),
  `level` INT NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_permission_group_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `fk_permission_group` BIGINT,
  `fk_permission` BIGINT,
  `access_level` VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_workflow (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_account` BIGINT,
  `account_closed` TINYINT(1) NOT NULL DEFAULT 0,
  `date_created` DATETIME,
  `done` TINYINT(1) NOT NULL DEFAULT 0,
  `prototype` TINYINT(1) NOT NULL DEFAULT 0,
  `sequence` INT NOT NULL DEFAULT 0,
  `trigger_activation_strategy` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_trigger_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_action_set (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `fk_workflow` BIGINT,
  `sequence` INT NOT NULL DEFAULT 0,
  `optional` TINYINT(1) NOT NULL DEFAULT 0,
  `completed` TINYINT(1) NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_action (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_action_set` BIGINT,
  `message` TEXT,
  `fk_kts_printer` BIGINT,
  `from_state` VARCHAR(64),
  `to_state` VARCHAR(64),
  `fk_virtual_printer` BIGINT,
  `kts_state` VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_print_action_group_link (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  parent_id BIGINT NOT NULL,
  child_id BIGINT NOT NULL,
  sequence INT NOT NULL DEFAULT 0,
  KEY (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS workflow_condition (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `name` VARCHAR(255),
  `fk_action_set` BIGINT,
  `logical_not` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_printer_group` BIGINT,
  `fk_kts_printer` BIGINT,
  `docket_state` VARCHAR(64),
  `fk_virtual_printer` BIGINT,
  `scanned_at` VARCHAR(255),
  `fk_table_group` BIGINT,
  `elapsed` INT NOT NULL DEFAULT 0,
  `time_before` INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Written by the KTS screens; read by KTSDocketDataSummary.
CREATE TABLE IF NOT EXISTS kts_docket_data (
  ID BIGINT AUTO_INCREMENT PRIMARY KEY,
  mod_count INT NOT NULL DEFAULT 0,
  fk_kts_printer BIGINT,
  displayed_time DATETIME,
  completed_time DATETIME,
  KEY (displayed_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ==== Finance, sales and integration settings ====

CREATE TABLE IF NOT EXISTS `finance_accounting_group` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_config_integration_acc_gl_account` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_shift` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_trading_day` BIGINT,
  `open_time` DATETIME,
  `close_time` DATETIME,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_skim` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_user` BIGINT,
  `fk_finance_shift` BIGINT,
  `fk_cash_drawer` BIGINT,
  `creation_time` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_skim_transaction` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_skim` BIGINT,
  `fk_finance_unit` BIGINT,
  `amount` DECIMAL(15,4),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_skim_transaction_entry` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_skim_transaction` BIGINT,
  `denomination` VARCHAR(64),
  `unit_count` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_debtor` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `fk_finance_debtor_group` BIGINT,
  `amount_outstanding` DECIMAL(15,4),
  `credit_limit` DECIMAL(15,4),
  `earliest_due_date` DATETIME,
  `last_activity_date` DATETIME,
  `note_required` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  `fk_sales_customer` BIGINT,
  `room_number` VARCHAR(255),
  `folio` VARCHAR(255),
  `ext_id` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_debtor_config` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `statement_report_location` VARCHAR(255),
  `summary_report_location` VARCHAR(255),
  `stmt_col_title_charges` VARCHAR(255),
  `stmt_col_title_payments` VARCHAR(255),
  `stmt_col_title_balance` VARCHAR(255),
  `stmt_col_title_invoice_num` VARCHAR(255),
  `stmt_col_title_sale_date` VARCHAR(255),
  `stmt_col_title_description` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_debtor_group` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `sequence` INT,
  `account_code` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_debtor_payment` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_debtor` BIGINT,
  `fk_finance_transaction` BIGINT,
  `fk_finance_debtor_sale` BIGINT,
  `amount` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_debtor_sale` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_debtor` BIGINT,
  `fk_sales_account` BIGINT,
  `sale_date` DATETIME,
  `due_date` DATETIME,
  `total` DECIMAL(15,4),
  `tax` DECIMAL(15,4),
  `amount_outstanding` DECIMAL(15,4),
  `paid` TINYINT(1) NOT NULL DEFAULT 0,
  `paid_date` DATETIME,
  `invoice_note` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_gift_voucher` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `unique_id` VARCHAR(255),
  `cached_value` DECIMAL(15,4),
  `fk_sales_customer` BIGINT,
  `creation_date` DATETIME,
  `creation_time` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_gift_voucher_transaction` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_gift_voucher` BIGINT,
  `fk_sales_account` BIGINT,
  `voucher_transaction_type` VARCHAR(255),
  `amount` DECIMAL(15,4),
  `voucher_balance` DECIMAL(15,4),
  `auth_id` VARCHAR(255),
  `expiry_date` DATETIME,
  `expiry_time` DATETIME,
  `fk_terminal` BIGINT,
  `fk_trading_day` BIGINT,
  `fk_user` BIGINT,
  `creation_date` DATETIME,
  `creation_time` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_price_adjustment` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `amount` DOUBLE,
  `unit` VARCHAR(64),
  `type` VARCHAR(64),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_price_adjustment` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_account` BIGINT,
  `fk_sales_component` BIGINT,
  `fk_config_price_adjustment` BIGINT,
  `direction` VARCHAR(64),
  `level` VARCHAR(64),
  `type` VARCHAR(64),
  `unit` VARCHAR(64),
  `value` DOUBLE,
  `saved_value` DECIMAL(15,4),
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_reconciliation_entry` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `fk_finance_cashdrawer_reconciliation` BIGINT,
  `value` DECIMAL(15,4),
  `denomination` VARCHAR(64),
  `fk_finance_unit` BIGINT,
  `description` VARCHAR(255),
  `purchase` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_user` BIGINT,
  `fk_finance_shift` BIGINT,
  `created` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_cashdrawer_reconciliation` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_shift_reconciliation` BIGINT,
  `fk_cash_drawer` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_shift_reconciliation` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_finance_shift` BIGINT,
  `fk_user` BIGINT,
  `creation_time` DATETIME,
  `banked_by` VARCHAR(255),
  `approved_by` VARCHAR(255),
  `date_banked` DATETIME,
  `completed` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `system_tax_code` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `code` VARCHAR(255),
  `rate` DOUBLE,
  `description` VARCHAR(255),
  `ext_acc_id` VARCHAR(255),
  `sequence` INT,
  `accounting` TINYINT(1) NOT NULL DEFAULT 0,
  `default_code` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_timesheet` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_user` BIGINT,
  `fk_department` BIGINT,
  `fk_trading_day` BIGINT,
  `time_in` DATETIME,
  `time_out` DATETIME,
  `time_in_mod` DATETIME,
  `time_out_mod` DATETIME,
  `modified` TINYINT(1) NOT NULL DEFAULT 0,
  `pay_rate` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_transaction` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `fk_finance_shift` BIGINT,
  `creation_time` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `fk_user` BIGINT,
  `fk_cash_drawer` BIGINT,
  `fk_terminal` BIGINT,
  `reference` VARCHAR(255),
  `fk_sales_account` BIGINT,
  `source` VARCHAR(255),
  `fk_finance_unit` BIGINT,
  `tendered` DECIMAL(15,4),
  `surcharge` DECIMAL(15,4),
  `tip` DECIMAL(15,4),
  `cash_out` DECIMAL(15,4),
  `paid` DECIMAL(15,4),
  `direction` VARCHAR(64),
  `fk_virtual_eftpos` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `finance_unit` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(255),
  `surcharge` DOUBLE,
  `kick_cashdrawer` VARCHAR(64),
  `skimmable` TINYINT(1) NOT NULL DEFAULT 0,
  `fk_finance_accounting_group` BIGINT,
  `uses_eftpos` TINYINT(1) NOT NULL DEFAULT 0,
  `userdefined` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_ext_id` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `type` VARCHAR(64),
  `external_id` BIGINT,
  `fk_terminal` BIGINT,
  `fk_user` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_barcode_prefix` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `prefix` VARCHAR(255),
  `internal` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_invoice` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(64),
  `customer_no` VARCHAR(255),
  `default_file_path` VARCHAR(255),
  `fk_stock_area` BIGINT,
  `fk_supplier` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_liquorfile` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `liquorfile_id` INT,
  `liquorfile_customer_name` VARCHAR(255),
  `pricebook_import_dir` VARCHAR(255),
  `pricebook_component_extension` VARCHAR(255),
  `pricebook_update_time` DATETIME,
  `scandata_export_dir` VARCHAR(255),
  `scandata_start_date` DATETIME,
  `scandata_last_export` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_loyalty` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(64),
  `can_modify_ratios` TINYINT(1) NOT NULL DEFAULT 0,
  `server_ip_address` VARCHAR(255),
  `server_port` INT,
  `username` VARCHAR(255),
  `password` VARCHAR(255),
  `access_key` VARCHAR(255),
  `default_terminal` VARCHAR(255),
  `default_attendant` VARCHAR(255),
  `member_number_length` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_restaurant_diary` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `restaurant_id` VARCHAR(255),
  `key` VARCHAR(255),
  `secret` VARCHAR(255),
  `second_secret` VARCHAR(255),
  `webservice_url` VARCHAR(255),
  `oauth_endpoint` VARCHAR(255),
  `scope_url` VARCHAR(255),
  `sync_frequency` VARCHAR(255),
  `sync_minus_time` VARCHAR(255),
  `sync_plus_time` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_web_resource` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `port` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_acc_retry_export` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(255),
  `fk_trading_day` BIGINT,
  `last_attempt` DATETIME,
  `retry_count` INT,
  `failure_reason` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_acc_group_location_link` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_inventory_group` BIGINT,
  `fk_config_sales_location` BIGINT,
  `fk_config_integration_acc_gl_account` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_acc_gl_account` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `gl_code` VARCHAR(255),
  `description` VARCHAR(255),
  `type` VARCHAR(64),
  `cash_flow_classification` VARCHAR(64),
  `fk_system_tax_code` BIGINT,
  `exported` TINYINT(1) NOT NULL DEFAULT 0,
  `grouped` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_adyen` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `configured` TINYINT(1) NOT NULL DEFAULT 0,
  `api_credential` VARCHAR(255),
  `store_identifier` VARCHAR(255),
  `checkout_prefix` VARCHAR(255),
  `live_endpoint` VARCHAR(255),
  `currency_code` VARCHAR(64),
  `management_url` VARCHAR(64),
  `surcharge_rate` DOUBLE,
  `fk_cash_drawer` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_bar_tabs` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `url` VARCHAR(255),
  `vendor_id` VARCHAR(255),
  `secret_key` VARCHAR(255),
  `icon` VARCHAR(255),
  `pay_button_txt` VARCHAR(255),
  `fk_finance_unit` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_cloud_back` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `store_id` BIGINT,
  `cloud_server_type` VARCHAR(64),
  `fk_config_integration_webservice` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_diamond_report` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `last_push_date` DATETIME,
  `fk_config_integration_webservice` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_driver_tracking` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `integration_type` VARCHAR(255),
  `fk_config_integration_webservice` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_export_sales` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `exporter_type` VARCHAR(64),
  `subdomain` VARCHAR(255),
  `token` VARCHAR(255),
  `location` INT,
  `operational_unit` INT,
  `include_tax` TINYINT(1) NOT NULL DEFAULT 0,
  `last_sales_export` DATETIME,
  `last_timesheet_export` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_sales_export_item` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `external_location_id` BIGINT,
  `terminals` VARCHAR(255),
  `categories` VARCHAR(255),
  `sales_locations` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_gift_voucher` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `integration_type` VARCHAR(64),
  `prefix` VARCHAR(255),
  `auto_gen` TINYINT(1) NOT NULL DEFAULT 0,
  `creation_strategy` VARCHAR(64),
  `uuid_length` INT,
  `default_expiry_period` INT,
  `printing` VARCHAR(64),
  `timeout` INT,
  `last_auth_id` VARCHAR(255),
  `last_voucher_id` BIGINT,
  `fk_config_integration_webservice` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `label` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_gift_voucher_gl_link` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_config_gift_voucher` BIGINT,
  `transaction_type` VARCHAR(255),
  `fk_gl_account` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_labour` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `active` TINYINT(1) NOT NULL DEFAULT 0,
  `ext_id` VARCHAR(255),
  `cron_schedule` VARCHAR(255),
  `last_pull` DATETIME,
  `last_result` VARCHAR(255),
  `fk_config_integration_webservice` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_online` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_inventory_profile` BIGINT,
  `printing_strategy` VARCHAR(64),
  `pre_payment_method` VARCHAR(64),
  `fk_finance_debtor` BIGINT,
  `fk_finance_unit` BIGINT,
  `fk_cash_drawer` BIGINT,
  `file_watcher_path` VARCHAR(255),
  `import_required_warning` TINYINT(1) NOT NULL DEFAULT 0,
  `play_sound` TINYINT(1) NOT NULL DEFAULT 0,
  `menu_compliance_version` VARCHAR(64),
  `paypal_connection_timeout` INT,
  `paypal_read_timeout` INT,
  `last_menu_import_time` DATETIME,
  `last_order_time` DATETIME,
  `default_config` TINYINT(1) NOT NULL DEFAULT 0,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_online_eta` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `account_type` VARCHAR(64),
  `eta_mode` VARCHAR(64),
  `default_eta` INT,
  `current_eta` INT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_print_only_online` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_terminal` BIGINT,
  `fk_virtual_printer` BIGINT,
  `file_path` VARCHAR(255),
  `menulog_height` INT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_piggy` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `last_push_date` DATETIME,
  `fk_config_integration_webservice` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_web_payment` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(64),
  `app_id` VARCHAR(255),
  `merchant_email` VARCHAR(255),
  `fk_sales_customer_category` BIGINT,
  `fk_config_integration_webservice` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_web_payment_location` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_config_integration_web_payment` BIGINT,
  `internal_label` VARCHAR(255),
  `ext_id` VARCHAR(255),
  `available` TINYINT(1) NOT NULL DEFAULT 0,
  `extension_type` VARCHAR(64),
  `extension_url` VARCHAR(255),
  `latitude` DOUBLE,
  `longitude` DOUBLE,
  `message` VARCHAR(255),
  `om_store_id` BIGINT,
  `phone` VARCHAR(255),
  `update_interval` BIGINT,
  `address` VARCHAR(255),
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_webservice` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `webservice_type` VARCHAR(64),
  `url` VARCHAR(255),
  `endpoint_url` VARCHAR(255),
  `username` VARCHAR(255),
  `password` VARCHAR(255),
  `consumer_key` VARCHAR(255),
  `secret_key` VARCHAR(255),
  `private_key` VARCHAR(255),
  `organisation` VARCHAR(255),
  `tenant_id` VARCHAR(255),
  `access_token` VARCHAR(255),
  `refresh_token` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_remove` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `fk_sales_component` BIGINT,
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_account` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `order_number` VARCHAR(255),
  `internal_order_number` VARCHAR(255),
  `account_type` VARCHAR(64),
  `account_state` VARCHAR(64),
  `receipt_print_state` VARCHAR(64),
  `creation_date_time` DATETIME,
  `creation_time` DATETIME,
  `date_due` DATETIME,
  `time_due` DATETIME,
  `prep_print_due` DATETIME,
  `fk_user_opening` BIGINT,
  `fk_user_closing` BIGINT,
  `fk_user_locked` BIGINT,
  `fk_sales_customer` BIGINT,
  `fk_finance_shift` BIGINT,
  `fk_trading_day` BIGINT,
  `fk_sales_delivery` BIGINT,
  `saved_total` DECIMAL(15,4),
  `covers` INT,
  `uses_seat_nums` TINYINT(1) NOT NULL DEFAULT 0,
  `source` VARCHAR(255),
  `name` VARCHAR(255),
  `tab_id` VARCHAR(255),
  `ext_id` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_customer` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `title` VARCHAR(255),
  `First_Name` VARCHAR(255),
  `Last_Name` VARCHAR(255),
  `company` VARCHAR(255),
  `occupation` VARCHAR(255),
  `gender` VARCHAR(64),
  `dob` DATETIME,
  `anniversary` DATETIME,
  `primary_phone_number` VARCHAR(255),
  `secondary_phone_number` VARCHAR(255),
  `e_mail` VARCHAR(255),
  `room_apt_number` VARCHAR(255),
  `house_number` VARCHAR(255),
  `street_name` VARCHAR(255),
  `street_type` VARCHAR(255),
  `suburb` VARCHAR(255),
  `state` VARCHAR(255),
  `postcode` VARCHAR(255),
  `fk_street_directory_reference` BIGINT,
  `comments` VARCHAR(255),
  `card_id` VARCHAR(255),
  `loyalty_points` INT,
  `fk_sales_customer_category` BIGINT,
  `created` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_customer_category` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `masterId` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_delivery` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_user_driver` BIGINT,
  `time_created` DATETIME,
  `time_returned` DATETIME,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_add` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_component` BIGINT,
  `price` DECIMAL(15,4),
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_component` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_item` BIGINT,
  `fk_inventory_item` BIGINT,
  `unit_price` DECIMAL(15,4),
  `saved_unit_price` DECIMAL(15,4),
  `saved_total_price` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_item_quantity` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_line_item` BIGINT,
  `quantity` DOUBLE,
  `fk_finance_shift` BIGINT,
  `creation_time` DATETIME,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_line_item` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `class_type` VARCHAR(64),
  `saved_total_price` DECIMAL(15,4),
  `fk_sales_account` BIGINT,
  `fk_sales_combo` BIGINT,
  `price` DECIMAL(15,4),
  `fk_terminal` BIGINT,
  `fk_user_price_changed` BIGINT,
  `name` VARCHAR(255),
  `fk_sales_customer` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_option` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_component` BIGINT,
  `fk_inventory_option` BIGINT,
  `price` DECIMAL(15,4),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_coupon` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_inventory_coupon` BIGINT,
  `unique_id` VARCHAR(255),
  `created` DATETIME,
  `activated` DATETIME,
  `num_uses` INT,
  `fk_sales_customer` BIGINT,
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_reservation` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_customer` BIGINT,
  `date` DATETIME,
  `time` DATETIME,
  `num_patrons` INT,
  `section` VARCHAR(255),
  `tables` VARCHAR(255),
  `comments` VARCHAR(255),
  `system_state` VARCHAR(16) NOT NULL DEFAULT 'ACTIVE',
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_unknown` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `type` VARCHAR(64),
  `source` VARCHAR(255),
  `date` DATETIME,
  `time` DATETIME,
  `price` DECIMAL(15,4),
  `quantity` DOUBLE,
  `ext_id` VARCHAR(255),
  `pos_id` BIGINT,
  `masterId` BIGINT,
  `fk_sales_account` BIGINT,
  `order_id` VARCHAR(255),
  `name` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_integration_acc_settings` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `name` VARCHAR(255) NOT NULL,
  `value` VARCHAR(255),
  PRIMARY KEY (`ID`),
  UNIQUE KEY `uq_config_integration_acc_settings_name` (`name`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `config_price_adjustment_trigger_link` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_config_price_adjustment` BIGINT,
  `fk_inventory_trigger` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sales_loyalty_transaction` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_sales_customer` BIGINT,
  `fk_sales_account` BIGINT,
  `points` INT NOT NULL DEFAULT 0,
  `transaction_type` VARCHAR(64),
  `creation_time` DATETIME,
  `fk_user` BIGINT,
  `fk_terminal` BIGINT,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ==== Report data ====

-- Tables the reports need that no section above defines.

-- Times a docket was shown on a kitchen screen (sent) and bumped off it (completed), written by the
-- kitchen screen service; read by the KTS report.
CREATE TABLE IF NOT EXISTS report_kts_docket (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_kts_device BIGINT NOT NULL,
    fk_sales_account BIGINT NOT NULL,
    sent_time DATETIME NOT NULL,
    completed_time DATETIME NULL,
    PRIMARY KEY (ID),
    KEY idx_report_kts_docket_account (fk_sales_account),
    KEY idx_report_kts_docket_sent (sent_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One answer a customer gave to a feedback question (recorded by the feedback screens); read by
-- the feedback report.
CREATE TABLE IF NOT EXISTS report_feedback_response (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_feedback_question BIGINT NOT NULL,
    fk_feedback_answer BIGINT NOT NULL,
    fk_sales_account BIGINT NULL,
    response_time DATETIME NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_feedback_response_time (response_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Custom reports the user lays out (report designer): the report, its columns (read from a base
-- report, or worked out from other columns; class_type tells which), series and extra query parts.
CREATE TABLE IF NOT EXISTS report_custom_report (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    title VARCHAR(255),
    sub_title VARCHAR(255),
    show_title TINYINT(1),
    show_banner TINYINT(1),
    column_border VARCHAR(32),
    default_period VARCHAR(64),
    sequence INT,
    landscape TINYINT(1),
    page_break TINYINT(1),
    title_height INT,
    header_height INT,
    header_rotation VARCHAR(32),
    grouping VARCHAR(32),
    fk_parent BIGINT NULL,
    column_font_spec VARCHAR(255),
    column_header_font_spec VARCHAR(255),
    title_font_spec VARCHAR(255),
    subtitle_font_spec VARCHAR(255),
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_parent (fk_parent)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_column (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    class_type VARCHAR(64) NOT NULL,
    label VARCHAR(255),
    data_string TEXT,
    unique_key VARCHAR(64),
    width INT,
    in_average TINYINT(1),
    in_total TINYINT(1),
    sequence INT,
    visible TINYINT(1),
    format VARCHAR(64),
    default_value VARCHAR(255),
    ignore_zeros_in_average TINYINT(1),
    background INT NULL,
    header_background INT NULL,
    fk_report_custom_report BIGINT NOT NULL,
    base_report VARCHAR(64),
    base_report_property VARCHAR(128),
    sub_type VARCHAR(255),
    remove_if_null TINYINT(1),
    omit_group TINYINT(1),
    operation TEXT,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_column_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_series (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    label VARCHAR(255),
    ordering VARCHAR(255),
    grouping VARCHAR(32),
    row_limit INT,
    sequence INT,
    show_average TINYINT(1),
    show_total TINYINT(1),
    show_title TINYINT(1),
    inverted_table TINYINT(1),
    top_margin INT,
    bottom_margin INT,
    fk_report_custom_report BIGINT NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_series_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_query_part (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    base_report VARCHAR(64),
    sub_type VARCHAR(255),
    part_type VARCHAR(32),
    part_text TEXT,
    extra VARCHAR(255),
    col_name VARCHAR(128),
    sequence INT,
    fk_report_custom_report BIGINT NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_query_part_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ==== Services and integrations ====


-- Site overrides of the region literals (ordermate.internationalization.Internationalization):
-- a literal for a key in a locale replaces the one of the Literals resource bundle.
CREATE TABLE IF NOT EXISTS `config_internationalization_literal` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `locale` VARCHAR(16) NOT NULL,
  `literal_key` VARCHAR(64) NOT NULL,
  `literal` VARCHAR(4000),
  PRIMARY KEY (`ID`),
  UNIQUE KEY `uk_literal_locale_key` (`locale`, `literal_key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ordermate.integration.liquorfile.scandata.ScandataTradingDayExport
CREATE TABLE IF NOT EXISTS `stock_scandata_trading_day_export` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_trading_day` BIGINT,
  `exported` TINYINT(1) NOT NULL DEFAULT 0,
  `filename` VARCHAR(255),
  `content` MEDIUMTEXT,
  `export_time` DATETIME,
  PRIMARY KEY (`ID`),
  KEY `ix_scandata_trading_day` (`fk_trading_day`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ordermate.integration.opay.OpaySettingsConfig
CREATE TABLE IF NOT EXISTS `config_opay_settings` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_virtual_eftpos` BIGINT,
  `fk_cash_drawer` BIGINT,
  `patron_split_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `item_split_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `split_bill_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  `tipping_enabled` TINYINT(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ordermate.integration.opay.OpayTippingConfig
CREATE TABLE IF NOT EXISTS `config_opay_tipping` (
  `ID` BIGINT NOT NULL AUTO_INCREMENT,
  `mod_count` INT NOT NULL DEFAULT 0,
  `fk_virtual_eftpos` BIGINT,
  `tipping_default_first` DOUBLE NOT NULL DEFAULT 0,
  `tipping_default_first_line` VARCHAR(255),
  `tipping_default_second` DOUBLE NOT NULL DEFAULT 0,
  `tipping_default_second_line` VARCHAR(255),
  `tipping_default_third` DOUBLE NOT NULL DEFAULT 0,
  `tipping_default_third_line` VARCHAR(255),
  PRIMARY KEY (`ID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
