-- Part H tables (finance, sales, integration settings). MariaDB.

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
