-- Part G (ordermate.database users/misc/config/gui/hardware/kiosk/...) tables. Generated from the domain classes' Props.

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
  `auto_save_paid_acc_count_down` TIME,
  `auto_save_paid_acc_delay` TIME,
  `auto_logout_count_down` TIME,
  `auto_logout_delay` TIME,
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
  `future_order_docket_time` TIME,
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
  `message_updater_poll_time` TIME,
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
  `printer_timeout` TIME,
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
  `stock_invoice_price_preference` VARCHAR(64),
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
  `updatemate_id` VARCHAR(255),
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
  `sequence` INT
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
  `value` TEXT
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
  `trigger_activation_strategy` VARCHAR(64)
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
  `fk_feedback_ack` BIGINT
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
