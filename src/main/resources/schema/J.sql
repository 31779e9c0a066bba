-- Part J: services and integrations.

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
